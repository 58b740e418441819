/*
 * Picks the sync server address and port. When the configuration's debug-server switch is on it
 * uses a fixed debug address and port 14000; otherwise it picks an address by operator number and
 * uses port 8080.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.belnonor.sdk.core.config.ConfigDao;

/**
 * 同步服务器连接地址
 */
public class DhwAddrSelector {
	
	/**
	 * 获取连接地址
	 * 
	 * @param operatorTitle 运营商编号
	 * @return 连接地址
	 */
	public static String getAddr(int operatorTitle) {
		if (isDebugServer()) {
			return "203.0.113.1";
		}
		
		String addr = "203.0.113.2";
		// Operator numbers 1, 2 and 3 each map to their own address; any other number keeps the
		// default, which is the same address as 1.
		switch (operatorTitle) {
		case 3:
			addr = "203.0.113.4";
			break;
		case 1:
			addr = "203.0.113.2";
			break;
		case 2:
			addr = "203.0.113.3";
			break;			
		default: break;
		}
		return addr;
	}
	
	/**
	 * 获取连接端口
	 * 
	 * @return 连接端口
	 */
	public static int getPort() {
		if (isDebugServer()) {
			return 14000;
		}
		return 8080;
	}


	/**
	 * 是否使用测试服务器
	 */
	private static boolean isDebugServer() {
		return ConfigDao.getInstance().isDebugServer();
	}
}
