/*
 * Logs in with SDK-supplied credentials by sending a SyncLogin request through SharkClient under
 * command 7019. The calling thread blocks on a one-permit semaphore until SharkLoginCallback
 * writes mLoginResult and releases the permit. Account type 10 is written into the request, and 9
 * is written into the shared account info on a reply. The class also holds HTTP-style builder and
 * reply-handler helpers, and saved-account methods that do nothing.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.shark.SharkClient;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.utils.WupCodec;

import java.util.concurrent.Semaphore;

/**
 * Login model for accounts signed in through the QQ SDK.
 */
public class QQLoginSDKModel extends QQLoginModelNewBase {

    public QQLoginSDKModel(Context context) {
        super(context);
    }

    /**
     * Returns null for every input; qqSDKlogin assembles its own request instead.
     */
    @Override
    protected SyncLoginReq getSyncLoginReq(int accountType, String account,
                                           String verifyCode, boolean checkImginfo) {
        return null;
    }

    /**
     * SharkLoginCallback compares cmdId with the literal 17019, so changing this constant alone
     * does not change which replies the callback accepts.
     */
    private static final int CMD_BELNONOR_SYNC_LOGIN_REQ = 7019;
    private static final int CMD_BELNONOR_SYNC_LOGIN_RESP = 17019;

    /**
     * Package-private so the callback can write it. It is reset to 201 at the start of each login,
     * and it stays 201 unless a matching reply arrives.
     */
    int mLoginResult = 201;

    @Override
    public int qqSDKlogin(String account, String qqSDKOpenKey, String qqSDKOpenID) {
        IAccountInfo mCurAccountInfo = AccountInfoFactory.getAccountInfo();
        // The account is recorded in the shared account info before the request is sent, whatever
        // the outcome.
        mCurAccountInfo.setAccount(account);

        mLoginResult = 201;

        SyncLoginReq syncLoginReq = new SyncLoginReq();

        // The account argument also fills openQQOpenId, while the qqSDKOpenID argument goes into
        // openQQAppId.
        syncLoginReq.accountType = 10;
        syncLoginReq.openQQAppId = qqSDKOpenID;
        syncLoginReq.account = account;
        syncLoginReq.openQQOpenId = account;
        syncLoginReq.openQQOpenKey = qqSDKOpenKey;
        syncLoginReq.lc = BelnoNorUtils.getLCString();
        syncLoginReq.imei = BelnoNorUtils.getImei();

        // The single permit is taken here so that the second acquire below waits for the
        // callback's release.
        final Semaphore semaphore = new Semaphore(1);
        try {
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        SyncLoginResp syncLoginResp = new SyncLoginResp();
        // An empty SyncLoginResp is passed as the type for the reply body; the callback receives
        // this model and the semaphore.
        SharkClient.getInstance().sendShark(CMD_BELNONOR_SYNC_LOGIN_REQ, syncLoginReq, syncLoginResp, 0, new SharkLoginCallback(this, semaphore));

        // blocks until the callback releases the semaphore
        try {
            // The release by the callback happens-before this acquire, so the mLoginResult written
            // in the callback is visible when it is read below.
            semaphore.acquire();
            semaphore.release();
        } catch (Exception e) {
        }
        return mLoginResult;
    }

    /**
     * Builds the same request fields as qqSDKlogin, also sets the account in the shared account
     * info, then wraps the request as "norvano"/"SyncLogin" and WupCodec-encodes it.
     */
    private byte[] constructAuthData(int accountType, String account, String openQQOpenKey, String openQQAppId, String lc, String imei) {

        SyncLoginReq syncLoginWUPS = new SyncLoginReq();
        syncLoginWUPS.accountType = accountType;
        syncLoginWUPS.openQQAppId = openQQAppId;
        syncLoginWUPS.account = account;
        syncLoginWUPS.openQQOpenId = account;
        syncLoginWUPS.openQQOpenKey = openQQOpenKey;
        syncLoginWUPS.lc = lc;
        syncLoginWUPS.imei = imei;
        IAccountInfo mCurAccountInfo = AccountInfoFactory.getAccountInfo();
        mCurAccountInfo.setAccount(account);
        UniPacket req = getUniPacket("norvano", "SyncLogin", syncLoginWUPS);
        return WupCodec.encode(req.encode());
    }

    @Override
    protected int getAccType() {
        return 10;
    }

    /**
     * Unlike getAccType, this value is written into the shared account info rather than into the
     * request.
     */
    @Override
    protected int getAccountUtilsAccountType() {
        return 9;
    }

    /**
     * Decode or parse failures give -100, or -999 if the refused flag was set, and that flag is
     * cleared. Any parsed reply, even one with a nonzero result, stores type 9 and its login key,
     * and the raw result is returned.
     */
    private int handleLoginResp(byte[] buf) {
        UniPacket msg = WupCodec.decode(buf);
        if (null == msg) return -100;

        SyncLoginResp resp = null;
        try {
            resp = msg.getByClass(responeName, new SyncLoginResp());
        } catch (Exception e1) {
        }

        if (resp == null) {
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                return -999;
            } else {
                return -100;
            }
        }
        IAccountInfo account = AccountInfoFactory.getAccountInfo();
        account.setAccountType(getAccountUtilsAccountType());
        account.setLoginKey(resp.loginkey);

        return resp.result;
    }

    @Override
    public String getDefaultAccount() {
        return null;
    }

    @Override
    public void setDefaultAccount(String account) {
    }

    @Override
    public int getSavedAccount(String[] accounts, String[] passwords, int iSize) {
        return 0;
    }

    @Override
    public void addSavedAccount(String[] accounts, String[] passwords, int iSize) {
    }

    @Override
    public boolean getSavedLoginPWDFlag() {
        return false;
    }

    @Override
    public void setSavedLoginPWDFlag(boolean bFlag) {
    }

    @Override
    public String getDefaultPWD() {
        return null;
    }

    @Override
    public void setDefaultPWD(String password) {
    }
}
