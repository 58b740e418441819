/*
 * Runs on the thread started by AppScanner.reportAsync. It lists the installed non-system apps,
 * converts each one to SoftwareInfo and sends them with device info through SharkManager, which
 * passes the reply to ReportCallback. Any exception ends the run silently, and no report is sent.
 */
package com.tencent.software;

import BELNONOR.SoftwareInfo;
import BELNONOR.SoftwareListReportReq;
import BELNONOR.SoftwareListReportResp;

import com.tencent.shark.SharkManager;
import com.tencent.tclsdk.utils.GetCountUtils;

import java.util.ArrayList;
import java.util.List;

import meri.service.ISharkCallBack;

class ReportTask implements Runnable {
	final AppScanner scanner;

	ReportTask(AppScanner scanner) {
		this.scanner = scanner;
	}

	public void run() {
		try {
			/** 获得本机应用列表 */
			List apps = scanner.getInstalledApps(false, true);
			ArrayList<SoftwareInfo> r = new ArrayList<>();
			for (Object o : apps) {
				AppInfo app = (AppInfo) o;
				r.add(AppScanner.toSoftwareInfo(app));
			}
			/**
			 * 上报
			 */
			SoftwareListReportReq req = new SoftwareListReportReq();
			req.softList = r;
			req.mobileInfo = GetCountUtils.getMobileInfo(SharkManager.getInstance().getGuid());

			ISharkCallBack callback = new ReportCallback(this);

			SharkManager.getInstance().sendShark(7075, req, new SoftwareListReportResp(), 0, callback);
		} catch ( Exception e) {
			return;
		}
	}
}
