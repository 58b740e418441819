package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implementations are registered through NetAdapter.reg, which forwards both calls here.
 */
public interface IHttpSendObserver {

	byte[] sendHttpData(byte[] body, String file, AtomicInteger retryCount);

	byte[] getResponse(String host, byte[] protocol);
}
