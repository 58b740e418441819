package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.SyncLogEntity;

import java.util.List;

/** 同步记录管理的接口 */
public interface ISyncLogMgr {
    /** 同步记录类型-未知 */
    public static final int TYPE_UNKNOW = -1;
    /** 同步记录类型-备份 */
    public static final int TYPE_BACKUP = 0;
    /** 同步记录类型-恢复 */
    public static final int TYPE_RECOVER = 1;
    /** 同步记录类型-双向同步 */
    public static final int TYPE_TWOWAY = 2;

    /** 同步记录结果-失败 */
    public static final int SYNC_RES_FAIL = 0;
    /** 同步记录结果-成功 */
    public static final int SYNC_RES_SUCCEED = 1;
    /** 同步记录结果-取消 */
    public static final int SYNC_RES_CANCEL = 2;

    /** 同步记录类型常数-未知 */
    public static final int TYPE_SYNC_UNKONW = -1;
    /** 同步记录类型常数-联系人 */
    public static final int TYPE_SYNC_CONTACT = 0;
    /** 同步记录类型常数-短信 */
    public static final int TYPE_SYNC_SMS = 1;
    /** 同步记录类型常数-通话记录 */
    public static final int TYPE_SYNC_CALLLOG = 2;
    /** 同步记录类型常数-软件 */
    public static final int TYPE_SYNC_SOFT = 4;
    /** 同步记录类型常数-白名单 */
    public static final int TYPE_SYNC_WBLIST = 5;
    /** 同步记录类型常数-私密短信 */
    public static final int TYPE_SYNC_SECSMS = 7;
    /** 同步记录类型常数-日程 */
    public static final int TYPE_SYNC_CALENDAR = 8;
    /** 同步记录类型常数-待办 */
    public static final int TYPE_SYNC_TODO = 9;
    /** 同步记录类型常数-临时便签 */
    public static final int TYPE_SYNC_TCNOTE = 10;
    /** 同步记录类型常数-便签 */
    public static final int TYPE_SYNC_NOTE = 11;
    /** 同步记录类型常数-彩信 */
    public static final int TYPE_SYNC_MMS = 12;

    /**
     * 添加一条同步记录
     * @param synclogEntity
     * @return
     */
    public long addSyncLog(SyncLogEntity synclogEntity);

    /**
     * 更新一条同步记录
     * @param synclogEntity
     * @return
     */
    public int updateSyncLog(SyncLogEntity synclogEntity);

    /**
     * 删除 指定账号的同步记录
     * @param account
     * @return the affected row num
     */
    public int deleteSyncLog(String account);

    /**
     * 删除所有账号的同步记录
     * @return the effected row num
     */
    public int deleteAllSyncLog();

    /**
     * 删除指定账号的同步记录
     * @param account
     * @return
     */
    public int deleteAllSyncLog(String account);

    /**
     * 得到指定账号的最新的一条备份记录
     * @param account
     * @return
     */
    public SyncLogEntity getNewestLog(String account);

    /**
     * 得到指定账号的最新的同步记录
     * @param account
     * @return
     */
    public List getNewestSyncLogEntity(String account);

    /**
     * 得到所有账号的同步记录
     * @return
     */
    public List getNewestSyncLogEntity();

    /**
     * 同步日志添加
     * @param account 账号
     * @param syncType 同步类型，如同步类型：TYPE_TWOWAY
     * @param startTime 同步开始时间
     * @param endTime 同步结束时间
     * @param type 同步类型，如同步联系人：TYPE_SYNC_CONTACT
     * @param result 同步结果
     * @param add 增加条数
     * @param delete 删除条数
     * @param localSumBefore
     * @param localSumEnd
     * @param mmsParamOne
     * @param mmsParamTwo
     * @param mmsParamThree
     * @param mmsParamFour
     * @param mmsParamFive
     * @param mmsParamSeven
     * @param mmsParamEight
     */
    public long addSyncLog(String account, int syncType, long startTime, long endTime, int type,
            int result, int add, int delete, long localSumBefore, long localSumEnd,
            int mmsParamOne, int mmsParamTwo, int mmsParamThree, int mmsParamFour,
            int mmsParamFive, int mmsParamSeven, int mmsParamEight);
}
