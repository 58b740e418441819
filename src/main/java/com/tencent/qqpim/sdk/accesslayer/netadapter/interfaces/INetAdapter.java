/*
 * Network adapter contract: init takes a send queue and a receive queue, connect and sendData
 * report success as a boolean, and upload and download totals come back as longs.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces;

import java.util.concurrent.LinkedBlockingQueue;

public interface INetAdapter {
	
	/**
	 * 初始化
	 */
	abstract public void init(LinkedBlockingQueue sendQueue,
			LinkedBlockingQueue receiveQueue);
	
	abstract public boolean connect();

	abstract public boolean sendData(byte[] data);
	
	abstract public void stop();
	
	/**
	 * 获取上行流量
	 * 
	 * @return long
	 */
	abstract public long getUploadSize();

	/**
	 * 获取下行流量
	 * 
	 * @return long
	 */
	abstract public long getDownloadSize();
}
