/*
 * Caches a server list in a file named syncPushIplist under the SDK data directory.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

/**
 * 数据中心服务器IP配置缓存
 */
public class SyncPushServerIpConfig extends BaseServerConfig {
	
	public SyncPushServerIpConfig() {
		super("syncPushIplist");
	}

}
