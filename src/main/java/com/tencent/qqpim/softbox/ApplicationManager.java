package com.tencent.qqpim.softbox;

import android.content.Context;

import com.tencent.software.AppInfo;
import com.tencent.software.AppScanner;

import java.util.List;

/**
 * 本机已安装应用
 */
class ApplicationManager {

    private final Context context;

    ApplicationManager(Context context) {
        this.context = context;
    }

    /**
     * 获取本机已安装的用户应用
     * 
     * @return 应用列表
     */
    List<AppInfo> getAllInstalledApp() {
        return new AppScanner(context).getInstalledApps(false, true);
    }
}
