package com.tencent.qqpim.sdk.utils.net;

/**
 * 表示网络类型的枚举
 * 
 */
public enum NetworkType {

	/**
	 *使用WIFI连接互联网
	 */
	WIFI,

	/**
	 *使用WAP方式连接互联网
	 */
	WAP,

	/**
	 *使用非WAP方式连接互联网
	 */
	NET,

	/**
	 *其他网络类型
	 */
	UNKNOW,

	/**
	 *不可用网络
	 */
	UNAVAILABLE;
}
