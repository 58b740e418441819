/*
 * Stand-in for the remote check of Tencent's native tccsync library (libtccsync),
 * which can't be had. Its callers (SyncStatsCollector) use this class as a JNI
 * wrapper: it builds a check package for an account, hands back the URL and body
 * for the SDK's HTTP sender (NetAdapter), takes the answer, and then gives the
 * cloud's counts out of it; release() frees what it holds. The native package
 * format is not known, so this stand-in asks the same question in the SDK's own
 * protocol: a WUP norvano/GetRecordNum request (the account, the login key the SDK
 * holds for the signed-in account in AccountInfoFactory, LC and the caller's IMEI;
 * types 1 contact, 3 SMS, 5 call log), encrypted as WupCodec encrypts, posted to the
 * SDK's WUP address (ConfigDao.getPOST_URL_WUP_SERVER(); the server host the callers
 * pass names the native protocol's sync server, which this stand-in does not speak;
 * the phone's own IMEI and their last int, a flag of the native package, have no part
 * here). The counts are the DBStatus list of the answer. All methods return 0 on success.
 */
package com.tencent.tccsync;

import NORVANO.AccInfo;
import NORVANO.DBStatus;
import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class TccRemoteSyncCheckUtil {

    /** The request's data type for each ITccSyncDbAdapter.DbAdapterType (CONTACT, SMS, CALLLOG). */
    private static final int[] REQUEST_TYPES = {1, 3, 5};

    private String postUrl;
    private byte[] postBody;
    private GetRecordNumResp answer;

    public int makeCheckWapDataPackage(String server, String account, String imei, String phoneImei,
            String lc, int flag) {
        AccInfo accInfo = new AccInfo();
        accInfo.acc = account;
        accInfo.loginKey = AccountInfoFactory.getAccountInfo().getLoginKey();
        accInfo.LC = lc;
        GetRecordNumReq req = new GetRecordNumReq();
        req.userInfo = accInfo;
        req.imei = imei;
        req.platform = 2;
        req.needGetNumList = new ArrayList<Integer>();
        for (int type : REQUEST_TYPES) {
            req.needGetNumList.add(type);
        }
        UniPacket wup = new UniPacket();
        wup.setRequestId(1);
        wup.setEncodeName("UTF-8");
        wup.setServantName("norvano");
        wup.setFuncName("GetRecordNum");
        wup.put("req", req);
        postBody = WupCodec.encodeData(wup.encode());
        postUrl = ConfigDao.getPOST_URL_WUP_SERVER();
        return (postBody == null || postUrl == null) ? -1 : 0;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public byte[] getPostBody() {
        return postBody;
    }

    public int solveLoginResponsePackage(byte[] data, int length) {
        answer = (GetRecordNumResp) WupCodec.decodeResponse(Arrays.copyOf(data, length), "resp",
                new GetRecordNumResp());
        if (answer == null) {
            return -1;
        }
        return answer.result;
    }

    public int getRemoteSyncCheck(AtomicInteger contact, AtomicInteger sms, AtomicInteger calllog,
            AtomicInteger other) {
        DBStatus contactStatus = status(1);
        DBStatus smsStatus = status(3);
        DBStatus calllogStatus = status(5);
        if (contactStatus == null || smsStatus == null || calllogStatus == null) {
            return -1;
        }
        contact.set(contactStatus.totalCount);
        sms.set(smsStatus.totalCount);
        calllog.set(calllogStatus.totalCount);
        other.set(0);
        return 0;
    }

    public int getRemoteContactDelTotal(AtomicInteger del) {
        DBStatus contactStatus = status(1);
        if (contactStatus == null) {
            return -1;
        }
        del.set(contactStatus.delCount);
        return 0;
    }

    public int getRemoteTccSyncCount(int type, AtomicInteger add, AtomicInteger mod, AtomicInteger del,
            AtomicInteger failed, AtomicInteger all) {
        DBStatus typeStatus = (type >= 0 && type < REQUEST_TYPES.length) ? status(REQUEST_TYPES[type]) : null;
        if (typeStatus == null) {
            return -1;
        }
        add.set(typeStatus.addCount);
        mod.set(typeStatus.mdfCount);
        del.set(typeStatus.delCount);
        failed.set(0);
        all.set(typeStatus.totalCount);
        return 0;
    }

    public void release() {
        postBody = null;
        answer = null;
    }

    /** The answer's status for a request data type, or null without a successful answer holding it. */
    private DBStatus status(int requestType) {
        if (answer == null || answer.result != 0 || answer.serverStat == null) {
            return null;
        }
        for (Object o : answer.serverStat) {
            DBStatus status = (DBStatus) o;
            if (status.dataType == requestType) {
                return status;
            }
        }
        return null;
    }
}
