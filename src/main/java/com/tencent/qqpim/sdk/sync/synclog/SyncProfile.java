/*
 * Fetches the account's last backup time from the server in one of two ways: a blocking Shark
 * request whose callback fills a shared result object, or an encrypted WUP post over HTTP that is
 * decoded in place. Both return a SyncProfileResult whose result field holds a status code and
 * whose lastSyncTime comes from the server's lastBackupTime on success.
 */
package com.tencent.qqpim.sdk.sync.synclog;

import NORVANO.SyncProfileGetReq;
import NORVANO.SyncProfileGetResp;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.shark.SharkManager;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncProfile;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.wup.base.WupBaseModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

public class SyncProfile extends WupBaseModel implements ISyncProfile {
    @Override
    public SyncProfileResult reqForLastSyncTime() {
        SyncProfileResult _result = new SyncProfileResult();

        SyncProfileGetReq req = new SyncProfileGetReq();
        req.userName = AccountInfoFactory.getAccountInfo().getAccount();
        req.imei = BelnoNorUtils.getImei();
        req.loginkey = AccountInfoFactory.getAccountInfo().getLoginKey();
        req.guid = SharkManager.getInstance().getGuid();
        // One permit is taken here so that the second acquire below waits until
        // SyncProfileCallback gives it back from onFinish.
        Semaphore semaphore = new Semaphore(1);
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        SyncProfileGetResp resp = new SyncProfileGetResp();
        // The callback writes into _result on its own thread, so _result must not be read until
        // the permit is returned.
        SharkManager.getInstance().sendShark(7027, req, resp, 0, new SyncProfileCallback(this, _result, semaphore));

        // Block until the callback releases the permit
        try {
            semaphore.acquire();
            // The semaphore is local, so this release only leaves it balanced; if onFinish saw an
            // error code, _result keeps its default field values.
            semaphore.release();
        } catch (Exception e) {
        }

        return _result;
    }

    @Override
    public SyncProfileResult reqForLastSyncTime(String username, String loginKey, String imei) {
        Log.e("tcl", "account:" + username);
        Log.e("tcl", "imei:" + imei);
        final SyncProfileResult result = new SyncProfileResult();
        // Unlike the Shark path, this request carries no guid, only the three given values.
        final byte[] reqData = constructReqData(username, loginKey, imei);
        if (null == reqData) {
            Plog.e("SyncProfile", "constructReqData null == reqData");
            // 601 means the request bytes could not be built; every transport or decode failure
            // below reports 602 instead.
            result.result = 601;
            return result;
        }

        AtomicInteger code = new AtomicInteger();
        byte[] revPacket = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), code);
        if (revPacket == null) {
            Log.e("tcl", "respBody==null");
        }
        if (revPacket == null) {
            Log.e("tcl", "http code :" + code.get());
        }
        // A body is used only with HTTP 200, so a 500 response that still has a body also yields
        // 602.
        if (code.get() != 200 || null == revPacket) {
            Plog.e("SyncProfile", "BelnoNorHttpUtil.sendHttpData recv err");
            result.result = 602;
            return result;
        }

        UniPacket revWupPack = WupCodec.decodeUniPacket(revPacket);
        if (null == revWupPack) {
            if (revPacket == null) {
                Log.e("tcl", "revPacket null");
            }
            result.result = 602;
            return result;
        }

        SyncProfileGetResp resp = null;
        try {
            resp = (SyncProfileGetResp) revWupPack.getByClass(responeName, new SyncProfileGetResp());
        } catch (Exception e) {
            Plog.e("SyncProfile", "UniPacket.getByClass(), " + e.toString());
        }

        if (null == resp) {
            if (revPacket == null) {
                Log.e("tcl", "resp == null");
            }
            Plog.e("SyncProfile", "resp == null");
            // A missing response also resets the connection-refused flag kept by BelnoNorHttpUtil.
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                Plog.e("SyncProfile", "isNetworkConnectRefuse is true");
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
            }
            result.result = 602;
            return result;
        }
        // A nonzero server result is passed through unchanged, so callers can see server codes
        // besides 601 and 602.
        if (resp.result != 0) {
            result.result = resp.result;
            return result;
        }
        // On success result.result is not written here and keeps its default value.
        result.lastSyncTime = resp.lastBackupTime;
        return result;
    }

    /**
     * Wraps the request in a UniPacket through the inherited getUniPacket helper, encodes it and
     * encrypts the bytes with WupCodec; the caller treats a null return as error 601.
     */
    private byte[] constructReqData(String account, String loginKey, String imei) {
        SyncProfileGetReq req = new SyncProfileGetReq();
        req.userName = account;
        req.loginkey = loginKey;
        req.imei = imei;
        UniPacket wupPack = getUniPacket("norvano", "SyncProfileGet", req);
        byte[] encryptData = WupCodec.encrypt(wupPack.encode());
        return encryptData;
    }
}
