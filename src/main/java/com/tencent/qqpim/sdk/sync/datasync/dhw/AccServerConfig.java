/*
 * Caches a server list in a file named acclist under the SDK data directory.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

/**
 * 数据中心服务器IP配置缓存
 */
public class AccServerConfig extends BaseServerConfig {
	
	public AccServerConfig() {
		super("acclist");
	}

}
