package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.utils.NetworkUtil;

/**
 * 网络状态检查
 */
public class NetStateChecker {

	/**
	 * @return 当前有可用的网络连接时返回true
	 */
	public static boolean isNetworkAvailable() {
		return 0 != NetworkUtil.getNetType();
	}
}
