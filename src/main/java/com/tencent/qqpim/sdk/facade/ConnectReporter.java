package com.tencent.qqpim.sdk.facade;

/**
 * 连接结果上报，转发给日志回调，未设置回调时不做任何处理
 */
public class ConnectReporter {

	public static void report(int succeed, int errCode, String address, int port,
			long connTime, String ipVip) {
		ErrorReporter.logMessage("connect|" + succeed + "|" + errCode + "|" + address
				+ ":" + port + "|" + connTime + "|" + ipVip);
	}

}
