package com.tencent.qqpim.sdk.accesslayer.def;

/** 查询上次同步时间的结果 */
public class SyncProfileResult {

    /** 0 成功，其他为错误码 */
    public int result;

    /** 上次同步时间(服务器时间，秒) */
    public long lastSyncTime;
}
