/*
 * Connection strategy contract: begin and finish hooks around a connect attempt, plus the connect
 * time and the server address it yields.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces;

import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;

public interface IConnectStrategy {

	public abstract void beginConnect();

	public abstract void finishConnect();

	public abstract int getConnectTime();

	public abstract ServerAddr getAddr();

}
