package com.tencent.qqpim.sdk.libs.netengine;

/**
 * 网络管理器工厂：进程内只有一个NetManager
 */
public class NetManagerFactory {

	private static NetManager netManager = null;

	public static synchronized NetManager getInstance() {
		if (null == netManager) {
			netManager = new NetManagerImpl();
		}
		return netManager;
	}
}
