/*
 * Stand-in for the cloud's software part (Tencent's app-list and software-backup
 * servers): Shark 7075 (the installed-app report), Shark 7070 (the count of
 * backed-up apps), and the WUP functions "backup"/"SoftwareBackupNew" and
 * "backup"/"softwareRecover" that the SDK posts to its soft-backup URL (which
 * configure() points at this cloud). It keeps per account the apps last
 * reported and the apps backed up (by package name), and answers the count and
 * the backup list from the latter. A login key this cloud never issued gets the
 * SDK's "login key expired" result, -2.
 */
package com.tencent.stubs.cloud;

import BELNONOR.MobileInfo;
import BELNONOR.SoftwareBackupNewReq;
import BELNONOR.SoftwareBackupNewResp;
import BELNONOR.SoftwareCheckNumReq;
import BELNONOR.SoftwareCheckNumResp;
import BELNONOR.SoftwareInfo;
import BELNONOR.SoftwareListReportReq;
import BELNONOR.SoftwareListReportResp;
import BELNONOR.SoftwareRecoverInfo;
import BELNONOR.SoftwareRecoverReq;
import BELNONOR.SoftwareRecoverResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudSoftware {

    /** The result the SDK reads as "login key expired". */
    static final int LOGINKEY_EXPIRE = -2;


    private final StandInCloud cloud;
    /** Per account: the apps of the last report (Shark 7075), as sent. */
    private final Map<String, List<SoftwareInfo>> reported = new ConcurrentHashMap<String, List<SoftwareInfo>>();
    /** Per account: the backed-up apps, by package name. */
    private final Map<String, Map<String, SoftwareInfo>> backedUp = new ConcurrentHashMap<String, Map<String, SoftwareInfo>>();

    public CloudSoftware(StandInCloud cloud) {
        this.cloud = cloud;
        cloud.on("shark", "7075", request -> {
            SoftwareListReportReq req = request.getByClass("req", new SoftwareListReportReq());
            SoftwareListReportResp resp = new SoftwareListReportResp();
            StandInCloud.Account account = signedIn(req.mobileInfo);
            if (account == null) {
                resp.result = LOGINKEY_EXPIRE;
                return resp;
            }
            reported.put(account.name, req.softList == null ? new ArrayList<SoftwareInfo>() : new ArrayList<SoftwareInfo>(req.softList));
            resp.result = 0;
            return resp;
        });
        cloud.on("shark", "7070", request -> {
            SoftwareCheckNumReq req = request.getByClass("req", new SoftwareCheckNumReq());
            SoftwareCheckNumResp resp = new SoftwareCheckNumResp();
            StandInCloud.Account account = signedIn(req.mobileInfo);
            if (account == null) {
                resp.result = LOGINKEY_EXPIRE;
                return resp;
            }
            resp.result = 0;
            resp.num = backedUp(account.name).size();
            return resp;
        });
        cloud.on("backup", "SoftwareBackupNew", request -> {
            SoftwareBackupNewReq req = request.getByClass("req", new SoftwareBackupNewReq());
            SoftwareBackupNewResp resp = new SoftwareBackupNewResp();
            StandInCloud.Account account = cloud.signedIn(req.account, req.loginKey);
            if (account == null) {
                resp.result = LOGINKEY_EXPIRE;
                return resp;
            }
            Map<String, SoftwareInfo> apps = backedUpApps(account.name);
            synchronized (apps) {
                if (req.softwares != null) {
                    for (SoftwareInfo app : req.softwares) {
                        apps.put(app.packageName, app);
                    }
                }
            }
            resp.result = 0;
            return resp;
        });
        cloud.on("backup", "softwareRecover", "software_recover_resp", request -> {
            SoftwareRecoverReq req = request.getByClass("software_recover_req", new SoftwareRecoverReq());
            SoftwareRecoverResp resp = new SoftwareRecoverResp();
            StandInCloud.Account account = signedIn(req.mobileInfo);
            if (account == null) {
                resp.result = LOGINKEY_EXPIRE;
                return resp;
            }
            resp.result = 0;
            resp.softwareList = new ArrayList<SoftwareRecoverInfo>();
            for (SoftwareInfo app : backedUp(account.name)) {
                SoftwareRecoverInfo info = new SoftwareRecoverInfo();
                info.packageName = app.packageName;
                info.appName = app.appName;
                info.version = app.version;
                info.versionCode = app.versionCode;
                resp.softwareList.add(info);
            }
            return resp;
        });
    }

    /** The apps the account last reported, as sent (empty if none). */
    public List<SoftwareInfo> reported(String account) {
        List<SoftwareInfo> apps = reported.get(account);
        return apps == null ? new ArrayList<SoftwareInfo>() : apps;
    }

    /** The apps the account has backed up. */
    public List<SoftwareInfo> backedUp(String account) {
        Map<String, SoftwareInfo> apps = backedUpApps(account);
        synchronized (apps) {
            return new ArrayList<SoftwareInfo>(apps.values());
        }
    }

    private Map<String, SoftwareInfo> backedUpApps(String account) {
        Map<String, SoftwareInfo> apps = backedUp.get(account);
        if (apps == null) {
            backedUp.putIfAbsent(account, new LinkedHashMap<String, SoftwareInfo>());
            apps = backedUp.get(account);
        }
        return apps;
    }

    /** The SDK's MobileInfo carries the account in "model" and the login key in "osVersion". */
    private StandInCloud.Account signedIn(MobileInfo info) {
        return info == null ? null : cloud.signedIn(info.model, info.osVersion);
    }
}
