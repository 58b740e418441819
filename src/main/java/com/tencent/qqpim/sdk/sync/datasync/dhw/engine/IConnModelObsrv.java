/*
 * Declares one boolean connection query that receives a shared AtomicInteger.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import java.util.concurrent.atomic.AtomicInteger;

public interface IConnModelObsrv {
    public boolean isConnected(AtomicInteger connectLock);
}
