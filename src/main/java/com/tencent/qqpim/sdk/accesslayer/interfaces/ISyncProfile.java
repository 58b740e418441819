package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;

/** 同步状态 相关业务 */
public interface ISyncProfile {
	
	/**
	 * 向服务器请求最后同步时间，同步次数等信息
	 * @return
	 */
	public SyncProfileResult reqForLastSyncTime();
	/**
	 * 
	 * @param account
	 * @param loginKey
	 * @param guid
	 * @return
	 */
    public SyncProfileResult reqForLastSyncTime(String account, String loginKey, String guid);

}
