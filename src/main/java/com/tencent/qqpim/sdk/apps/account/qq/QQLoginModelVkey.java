/*
 * Logs an account in by posting a SyncLogin request over HTTP to the WUP server URL from
 * ConfigDao, decoding the reply and mapping its result code through
 * RESULT_TYPE_convert_IAccountDef. Each parsed reply overwrites the login key, picture URL and sid
 * held in fields. A later inputVerifyCode call sends the verification code together with that
 * stored sid, so it must use the same instance that received the earlier reply. inputPimPassword
 * uses the same transport for a CheckPimPwd request and stores the login key only when the server
 * result is 0. The remaining interface methods do no work and return fixed values.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.ByteUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.utils.WupCodec;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.concurrent.atomic.AtomicInteger;

public class QQLoginModelVkey extends com.tencent.qqpim.sdk.wup.base.WupBaseModel implements ILoginModel {
    /**
     * Starts as an empty string, becomes null when a SyncLogin reply cannot be parsed, and is
     * otherwise replaced by the key from the latest SyncLogin reply or from a CheckPimPwd reply
     * with result 0.
     */
    protected String loginKey = "";

    /**
     * Picture URL from the latest parsed SyncLogin reply, returned by getVerifyImageURL; it stays
     * null until one reply has been parsed.
     */
    private String verifyCodeImageUrl;

    /**
     * Session id from the latest parsed SyncLogin reply, sent back with a verification code; a
     * verify-code request made before any reply carries null here.
     */
    private String sid;

    private static final String TAG = "QQLoginModelVkey";

    public QQLoginModelVkey(Context context) {
    }

    /**
     * Each call returns a new instance, so sid and loginKey are not shared between instances
     * obtained this way.
     */
    public static ILoginModel getInstance(Context c) {
        return new QQLoginModelVkey(c);
    }

    /**
     * Only mapped codes 0 and 1003 write account type 7, the account and the key into the shared
     * account info. A null key is skipped, so the key stored there earlier is kept.
     */
    private int login(String qqnumber, String qqPassword, boolean checkImginfo) {
        int doVerifyAccountRet = doVerifyAccount(qqnumber, qqPassword, checkImginfo);
        Plog.i(TAG, "doVerifyAccount " + doVerifyAccountRet);
        if (doVerifyAccountRet == 0 || doVerifyAccountRet == 1003) {
            IAccountInfo mCurAccountInfo = AccountInfoFactory.getAccountInfo();
            mCurAccountInfo.setAccountType(7);
            mCurAccountInfo.setAccount(qqnumber);
            String l = getLoginKey();
            if (null != l) {
                mCurAccountInfo.setLoginKey(l);
            }
        }
        return doVerifyAccountRet;
    }

    /**
     * Returns 201 when no request bytes were built, and -100 when the HTTP exchange fails;
     * otherwise it returns the mapped code from handleLoginResp.
     */
    private int doVerifyAccount(String qqNum, String qqPWD, boolean checkImginfo) {
        byte[] reqData = constructAuthData(6, qqNum, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), qqPWD, checkImginfo);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            return 201;
        }

        AtomicInteger status = new AtomicInteger();
        byte[] resData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), status);
        // An HTTP 200 with a null body is still treated as a receive error.
        if (status.get() == HttpURLConnection.HTTP_OK && null != resData) {
            return handleLoginResp(resData);
        } else {
            Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
            return -100;

        }
    }

    /**
     * Returns -100 when the packet cannot be decoded. An exception from getByClass is only logged
     * and then handled like a missing response.
     */
    private int handleLoginResp(byte[] buf) {
        UniPacket msg = WupCodec.decode(buf);
        if (null == msg) return -100;

        SyncLoginResp resp = null;
        try {
            resp = msg.getByClass(responeName, new SyncLoginResp());
        } catch (Exception e1) {
            Plog.e(TAG, "handleResp(), " + e1.toString());
        }

        if (resp == null) {
            loginKey = null;
            Plog.e(TAG, "handleResp resp == null");
            // The refused flag is cleared after it is reported, so a later failure returns -999
            // only if the flag is set again.
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "isNetworkConnectRefuse is true");
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                return -999;
            } else {
                return -100;
            }
        }
        // These fields are overwritten for every parsed reply, including failures, so they always
        // reflect the most recent server answer.
        loginKey = resp.loginkey;
        verifyCodeImageUrl = resp.picurl;
        sid = resp.sid;
        return RESULT_TYPE_convert_IAccountDef(resp.result);
    }

    /**
     * Unlisted codes fall through to -101. For example, 102 gives 1003, 400 gives 207, 5 gives
     * 254, and 7 gives -101.
     */
    protected int RESULT_TYPE_convert_IAccountDef(int retType) {
        int accDef = -101;
        switch (retType) {
            case 0: {
                accDef = 0;
                break;
            }

            case 200:
            case 255: {
                accDef = 255;
                break;
            }
            case 5: {
                accDef = 254;
                break;
            }
            case 6: {
                accDef = 209;
                break;
            }
            case 203: {
                accDef = 203;
                break;
            }
            case 107:
            case 1004:
                accDef = 1004;
                break;

            case 101:
                accDef = 101;
                break;

            case 102:
            case 1003: {
                accDef = 1003;
                break;
            }
            case 400: {
                accDef = 207;
                break;
            }
            default:
                break;
        }
        Plog.i(TAG, "RESULT_TYPE = " + retType + ", accountDef = " + accDef);
        return accDef;
    }

    /**
     * With checkImginfo true, the password argument carries the verification code text and is sent
     * with the stored sid. Otherwise it is sent as UTF-8 bytes in vkey, and an encoding exception
     * is only logged, leaving vkey unset.
     */
    private byte[] constructAuthData(int accountType, String account, String lc, String imei, String password, boolean checkImginfo) {

        SyncLoginReq syncLoginWUPS = new SyncLoginReq();
        syncLoginWUPS.accountType = accountType;
        syncLoginWUPS.account = account;
        syncLoginWUPS.lc = lc;
        syncLoginWUPS.imei = imei;
        if (checkImginfo) {
            syncLoginWUPS.verifycode = password;
            syncLoginWUPS.sid = sid;
        } else {
            try {
                syncLoginWUPS.vkey = password.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Plog.e(TAG, e.toString());
            }
        }
        // The request object is wrapped by the base class's getUniPacket under the names "norvano"
        // and "SyncLogin", then the packet bytes are passed through WupCodec.encode.
        UniPacket req = getUniPacket("norvano", "SyncLogin", syncLoginWUPS);
        return WupCodec.encode(req.encode());
    }

    /**
     * Requests are not cancellable: stop does nothing and isUserStopped always reports false.
     */
    @Override
    public void stop() {
    }

    @Override
    public boolean isUserStopped() {
        return false;
    }

    /**
     * Returns 0 without sending anything.
     */
    @Override
    public int qqSDKlogin(String account, String qqSDKOpenKey, String qqSDKOpenID) {
        return 0;
    }

    @Override
    public String getDefaultAccount() {
        return null;
    }

    @Override
    public void setDefaultAccount(String account) {
    }

    @Override
    public String getVerifyImageURL() {
        return verifyCodeImageUrl;
    }

    @Override
    public int inputVerifyCode(String account, String vCode) {
        // Always takes the verification-code path, so vCode is placed in verifycode alongside the
        // sid from the previous reply.
        return login(account, vCode, true);
    }

    /**
     * Uses the same 201 and -100 error returns as doVerifyAccount, but returns the server's result
     * unmapped.
     */
    @Override
    public int inputPimPassword(String account, String password) {
        byte[] reqData = constructPimPwd(account, BelnoNorUtils.getLCString(), BelnoNorUtils.getImei(), password);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            return 201;
        }

        AtomicInteger status = new AtomicInteger();
        byte[] resData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), status);
        if (status.get() == HttpURLConnection.HTTP_OK && null != resData) {
            return handleCheckPimResp(resData);
        } else {
            Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
            return -100;

        }
    }

    private byte[] constructPimPwd(String account, String lc, String imei, String password) {
        CheckPimPwdReq checkPimPwdReq = new CheckPimPwdReq();
        checkPimPwdReq.account = account;
        checkPimPwdReq.lc = lc;
        checkPimPwdReq.imei = imei;
        // The field receives the string produced by ByteUtil.bytesToHexString from the bytes
        // parsed out of the MD5 hex of the password.
        byte md5PimPwd[] = ByteUtil.hexStringToBytes(BelnoNorUtils.getMD5(password));
        checkPimPwdReq.md5pimpwd = ByteUtil.bytesToHexString(md5PimPwd);
        UniPacket req = getUniPacket("norvano", "CheckPimPwd", checkPimPwdReq);
        return WupCodec.encode(req.encode());
    }

    private int handleCheckPimResp(byte[] buf) {
        UniPacket msg = WupCodec.decode(buf);
        if (null == msg) return -100;

        CheckPimPwdResp resp = null;
        try {
            resp = msg.getByClass(responeName, new CheckPimPwdResp());
        } catch (Exception e1) {
            Plog.e(TAG, "handleResp(), " + e1.toString());
        }

        if (resp == null) {
            Plog.e(TAG, "handleCheckPimResp resp == null");
            return -100;
        }
        // Any nonzero result leaves both loginKey and the shared account info untouched.
        if (resp.result == 0) {
            loginKey = resp.loginkey;
            AccountInfoFactory.getAccountInfo().setLoginKey(resp.loginkey);
        }
        return resp.result;
    }

    @Override
    public void setDefaultPWD(String password) {
    }

    @Override
    public String getDefaultPWD() {
        return null;
    }

    /**
     * Returns 0 and leaves the passed arrays unchanged.
     */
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

    /**
     * May return the initial empty string, null after an unparsable reply, or the last key
     * received.
     */
    @Override
    public String getLoginKey() {
        return loginKey;
    }
}
