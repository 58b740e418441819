/*
 * Reads the installed applications from the PackageManager, turns each one into an AppInfo and can
 * convert those into SoftwareInfo records for a background report. getInstalledAppList does the
 * main work. It filters by the system flag and by the host package, builds each AppInfo through
 * toAppInfo, and can move system apps behind user apps. reportAsync starts a ReportTask thread
 * that calls back into getInstalledApps and toSoftwareInfo.
 */
package com.tencent.software;

import BELNONOR.SoftwareInfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.core.base.BaseLogic;
import com.tencent.belnonor.sdk.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用扫描器
 */
public class AppScanner extends BaseLogic {

	private Context context = null;
	private PackageManager packageManager = null;

	/**
	 * 构造器
	 *
	 * @param ctx
	 */
	public AppScanner(Context ctx) {
		this.context = ctx;
		packageManager = context.getPackageManager();
	}

	/**
	 * 异步上报
	 */
	public void reportAsync() {
		Thread s = new Thread(new ReportTask(this));
		s.start();
	}

	/**
	 * Copies only the package name, app name, version and system flag; appType is 2 for system
	 * apps and 1 for all others.
	 */
	static SoftwareInfo toSoftwareInfo(AppInfo appInfo) {

		SoftwareInfo r = new SoftwareInfo();
		/** 软件包名 */
		r.packageName = StringUtils.normalize(appInfo.getPkgName());
		/** 软件名称 */
		r.appName = StringUtils.normalize(appInfo.getAppName());
		/** 当前版本信息 */
		r.version = StringUtils.normalize(appInfo.getVersion());
		/** 软件类型 */
		r.appType = (byte) (appInfo.isSysApp() ? 2 : 1);

		return r;

	}

	/**
	 * 获取已经安装的应用列表
	 *
	 * @param fetchSysApp 是否需要获取系统应用
	 * @param sysAppLast 系统应用是否要排列到后面
	 * @return 应用列表(返回的List是新的)
	 */
	public List getInstalledApps(boolean fetchSysApp, boolean sysAppLast) {

		List<AppInfo> ret = getInstalledAppList(fetchSysApp, sysAppLast, true, null);

		return ret;
	}

	public List getInstalledAppList(boolean fetchSysApp, boolean sysAppLast, boolean allApk,
			List<AppInfo> wrongApp) {

		// Locking on the class object serializes scans from every AppScanner instance, not just
		// this one.
		synchronized (AppScanner.class) {

			List installedApks = null;
			try {
				// If this query fails, the method returns an empty list rather than throwing.
				installedApks = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (installedApks == null) {
				return new ArrayList<AppInfo>();
			}

			List<AppInfo> allAppInfos = new ArrayList<AppInfo>();

			for (ApplicationInfo ai : (List<ApplicationInfo>) installedApks) {

				// When allApk is false, the host app's own package is skipped; getInstalledApps
				// always passes true.
				if (allApk == false && ai.packageName.equals(this.context.getPackageName())) {
					continue;
				}

				if (fetchSysApp == false && (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}

				// A null result means the package info could not be read. Such packages appear
				// only in wrongApp, as entries that hold just the package name.
				AppInfo appInfo = toAppInfo(ai);
				if (appInfo != null) {
					appInfo.setSysApp((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0); //設置是否為系統應用
					allAppInfos.add(appInfo);
				} else if (wrongApp != null) {
					AppInfo wrongInfo = new AppInfo();
					wrongInfo.setPkgName(ai.packageName);
					wrongApp.add(wrongInfo);
				}
			}

			// Reordering applies only when system apps were fetched. For example, [user A, system
			// B, user C] comes back as [A, C, B], keeping the relative order within each group.
			if (sysAppLast == false || fetchSysApp == false) {
				return allAppInfos;
			}

			List<AppInfo> sysAppList = new ArrayList<AppInfo>();
			List<AppInfo> appList = new ArrayList<AppInfo>();

			for (AppInfo appInfo : allAppInfos) {

				if (appInfo.isSysApp()) {
					sysAppList.add(appInfo);
				} else {
					appList.add(appInfo);
				}
			}
			allAppInfos.clear();
			allAppInfos.addAll(appList);
			allAppInfos.addAll(sysAppList);

			return allAppInfos;
		} // end of synchronized

	}

	/**
	 * Returns null when getPackageInfo throws, for example for a package that is no longer
	 * present. A failed label lookup falls back to an empty name.
	 */
	public AppInfo toAppInfo(ApplicationInfo appInfo) {

		PackageInfo pi = null;
		try {
			pi = packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {

		}
		if (pi == null) {
			return null;
		}

		AppInfo aiinstall = null;
		aiinstall = new AppInfo();

		CharSequence label = null;
		try {
			label = packageManager.getApplicationLabel(appInfo);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (label != null) {
			aiinstall.setAppName(label.toString().trim());
		} else {
			aiinstall.setAppName("");
		}

		aiinstall.setPkgName(pi.packageName);

		aiinstall.setApkPath(appInfo.sourceDir);

		aiinstall.setVersion(pi.versionName);
		aiinstall.setVersionCode(pi.versionCode);

		if (!TextUtils.isEmpty(appInfo.sourceDir)) {
			File file = new File(appInfo.sourceDir);

			if (file.exists()) // 文件是否存在
			{

				// Size is the APK length in whole kilobytes, truncated, so 1,500 bytes becomes 1.
				// A missing file or empty sourceDir leaves size at 0.
				long fileSize = file.length();
				fileSize = fileSize / 1024;
				aiinstall.setSize(fileSize);

			}
		}

		return aiinstall;

	}

}
