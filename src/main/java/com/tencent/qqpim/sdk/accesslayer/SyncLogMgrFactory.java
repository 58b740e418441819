package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;

/**
 * 同步记录管理的工厂方法，以及同步参数到同步记录常数的转换
 */
public class SyncLogMgrFactory {

    private static ISyncLogMgr syncLogMgr = null;

    public static synchronized ISyncLogMgr getSyncLogMgr() {
        if (null == syncLogMgr) {
            syncLogMgr = new SyncLogMgr(BelnoNorUtils.APPLICATION_CONTEXT);
        }
        return syncLogMgr;
    }

    /** 同步数据类型(1联系人 4短信 16通话记录) 转为同步记录类型常数 */
    public static int convertSyncDataTypeToLogDataType(int dataType) {
        switch (dataType) {
            case 1:
                return ISyncLogMgr.TYPE_SYNC_CONTACT;
            case 4:
                return ISyncLogMgr.TYPE_SYNC_SMS;
            case 16:
                return ISyncLogMgr.TYPE_SYNC_CALLLOG;
            default:
                return ISyncLogMgr.TYPE_SYNC_UNKONW;
        }
    }

    /** 同步操作类型转为同步记录类型(备份/恢复/双向) */
    public static int convertSyncOperationTypeToLogOperType(int syncType) {
        switch (syncType) {
            case 202:
            case 203:
            case 215:
                return ISyncLogMgr.TYPE_BACKUP;
            case 213:
                return ISyncLogMgr.TYPE_RECOVER;
            case 200:
            case 201:
                return ISyncLogMgr.TYPE_TWOWAY;
            default:
                return ISyncLogMgr.TYPE_UNKNOW;
        }
    }

    /** 同步结果(DataSyncResult.result)转为同步记录结果 */
    public static int convertSyncResultToLogResult(int result) {
        if (0 == result) {
            return ISyncLogMgr.SYNC_RES_SUCCEED;
        } else if (4 == result) {
            return ISyncLogMgr.SYNC_RES_CANCEL;
        }
        return ISyncLogMgr.SYNC_RES_FAIL;
    }
}
