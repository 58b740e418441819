package com.tencent.qqpim.sdk.accesslayer.def;

/** 一条同步记录，字段与ISyncLogMgr.addSyncLog的参数一一对应 */
public class SyncLogEntity {

    public long id;

    /** 账号 */
    public String account;

    /** 同步类型，如ISyncLogMgr.TYPE_TWOWAY */
    public int syncType;

    /** 同步开始时间 */
    public long startTime;

    /** 同步结束时间 */
    public long endTime;

    /** 数据类型，如ISyncLogMgr.TYPE_SYNC_CONTACT */
    public int type;

    /** 同步结果，如ISyncLogMgr.SYNC_RES_SUCCEED */
    public int result;

    /** 增加条数 */
    public int add;

    /** 删除条数 */
    public int delete;

    public long localSumBefore;

    public long localSumEnd;

    public int mmsParamOne;

    public int mmsParamTwo;

    public int mmsParamThree;

    public int mmsParamFour;

    public int mmsParamFive;

    public int mmsParamSeven;

    public int mmsParamEight;
}
