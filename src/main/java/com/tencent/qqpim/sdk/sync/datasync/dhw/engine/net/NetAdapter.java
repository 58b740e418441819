package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

public class NetAdapter {

	private static IHttpSendObserver sendObserver = null;

	/**
	 * Only one observer is held: each call replaces the previous one, and passing null makes both
	 * methods return null.
	 */
	public static void reg(IHttpSendObserver sendObserver) {
		NetAdapter.sendObserver = sendObserver;
	}

	public static byte[] sendHttpData(byte[] body, String file, AtomicInteger retryCount) {
		if (sendObserver == null) {
			return null;
		}
		return sendObserver.sendHttpData(body, file, retryCount);
	}

	public static byte[] getResponse(String host, byte[] protocol) {
		if (sendObserver == null) {
			return null;
		}
		return sendObserver.getResponse(host, protocol);
	}
}
