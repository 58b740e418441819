/*
 * Holds the result codes shared by the soft-box classes and two entry points that record a usage
 * event, then delegate to SoftBoxProtocolHandler.
 */
package com.tencent.qqpim.softbox;

import android.content.Context;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.software.AppInfo;

import java.util.List;

public class SoftBoxProtocolModel {

    private static final String TAG = SoftBoxProtocolModel.class
            .getSimpleName();

    // 返回代码
    // 0：成功
    public static final int RESULT_SUCCESS = 0;
    // -1: fail
    public static final int RESULT_FAIL = -1;
    // -2: server端登录态过期
    public static final int RESULT_LOGINKEY_EXPIRE = -2;

    /**
     * 查询软件备份记录
     * 
     * @param data
     */
    public static int getSoftBackupRecord(List<AppInfo> data) {
        SyncLauncher.recordUseInfo(399124);
        // Querying the backup record is a recover call with an empty language; the entries found
        // are appended to data.
        return SoftBoxProtocolHandler.recoverSoftware(data, "");
    }

    public static int backupSoft(Context context) {
        SyncLauncher.recordUseInfo(399121);
        // Backs up every installed app that ApplicationManager reports, using an empty sid.
        return SoftBoxProtocolHandler.backupSoftware("", new ApplicationManager(context).getAllInstalledApp());
    }


}
