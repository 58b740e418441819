/*
 * Builds SyncLogin requests with A2 credentials given as a hex string plus a third-party app id,
 * and runs a PIM password check against the WUP server. Outgoing packets are wrapped with
 * WupCodec.wrap, replies are decoded with WupCodec.decodePacket, and server result codes are
 * returned without conversion. The login key from the latest reply is kept on the instance; after
 * a passed PIM check it is also written to the account info from AccountInfoFactory. stop() only
 * raises a flag that isUserStopped() reports, and the PIM check does not consult it.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.HexUtil;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.ByteUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.WupCodec;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.qqpim.sdk.wup.base.WupBaseModel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A2登陆逻辑
 */
public class QQLoginModelThridPartyA2 extends WupBaseModel implements ILoginModel {

    /**
     * Log lines from this class carry the same tag as those from QQLoginModelA2.
     */
    private static final String TAG = "QQLoginModelA2";

    /**
     * handleResp replaces it on every decoded login reply and sets it to null when a reply cannot
     * be read; handleCheckPimResp replaces it only when the check returns 0.
     */
    protected String loginKey = "";
    private boolean userStopped = false;

    public QQLoginModelThridPartyA2(Context context) {
        // The context is neither stored nor used.
        super();
    }

    /**
     * 获取QQLoginModel 实例
     */
    public static ILoginModel getInstance(Context context) {
        return new QQLoginModelThridPartyA2(context);
    }

    /**
     * Returns -100 when decoding fails, -999 when no bean was read and the refused-connection flag
     * was set (the flag is then cleared), and otherwise the server's raw result.
     */
    private int handleResp(byte[] respBuf) {
        int respRet = -100;
        UniPacket iUniPacket = null;

        iUniPacket = WupCodec.decodePacket(respBuf);
        if (null == iUniPacket) {
            return respRet;
        }
        SyncLoginResp respBean = null;
        try {
            // An exception from getByClass is only logged; the bean stays null and the null branch
            // below handles it.
            respBean = (SyncLoginResp) iUniPacket.getByClass(responeName, new SyncLoginResp());
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());
        }
        if (null != respBean) {
            loginKey = respBean.loginkey;
            return respBean.result;
        } else {
            loginKey = null;
            Plog.e(TAG, "handleResp resp == null");
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "isNetworkConnectRefuse is true");
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                return -999;
            }
        }
        return respRet;
    }

    /**
     * Unlike QQLoginModelA2's version, it reads a2 as a hex string through HexUtil.hexStr2Bytes
     * instead of Base64 and adds thirdPartyA2AppId. The other fields go in as given, with no
     * null-to-empty handling.
     */
    private byte[] constructAuthData(int accType, String account, String lc, String imei, String a2, int thirdPartyA2AppId) {
        SyncLoginReq syncLoginReq = new SyncLoginReq();
        syncLoginReq.accountType = accType;
        syncLoginReq.account = account;
        syncLoginReq.lc = lc;
        syncLoginReq.imei = imei;
        syncLoginReq.a2 = HexUtil.hexStr2Bytes(a2);
        syncLoginReq.thirdPartyA2AppId = thirdPartyA2AppId;

        UniPacket uniPacket = getUniPacket("norvano", "SyncLogin", syncLoginReq);
        byte[] sendBuf = uniPacket.encode();
        byte[] encData = WupCodec.wrap(sendBuf);
        return encData;
    }

    /**
     * direct QQ SDK login
     */
    @Override
    public int qqSDKlogin(String acc, String pwd, String a2) {
        return 0;
    }

    ///////////////////////////////////////////////////////////

    @Override
    public String getVerifyImageURL() {
        return null;
    }

    @Override
    public int inputVerifyCode(String acc, String vrfCode) {
        return 0;
    }

    ///////////////////////////////////////////////////////////

    @Override
    public int inputPimPassword(String acc, String pwd) {

        // Unlike QQLoginModelNewBase.inputPimPassword, this method neither resets nor checks the
        // stop flag, so stop() does not change its result.
        int ret = -100;
        final String lc = BelnoNorUtils.getLCString();
        final String imei = BelnoNorUtils.getImei();
        byte[] reqData = constructPimPwd(acc, lc, imei, pwd);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            // 201 marks a request that could not be built.
            ret = 201;
        } else {
            AtomicInteger status = new AtomicInteger();
            byte[] recData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), status);
            // A non-200 status or a null body gives -100; the reply is parsed only when both
            // checks pass.
            if (status.get() == 200 && null != recData) {
                ret = handleCheckPimResp(recData);
            } else {
                Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
                ret = -100;
            }
        }
        return ret;
    }

    private byte[] constructPimPwd(String account, String lc, String imei, String pimpwd) {
        CheckPimPwdReq reqBean = new CheckPimPwdReq();
        reqBean.account = account;
        reqBean.lc = lc;
        reqBean.imei = imei;
        // The PIM password is hashed with BelnoNorUtils.getMD5, whereas QQLoginModelNewBase passes
        // it through a hex round trip.
        reqBean.md5pimpwd = BelnoNorUtils.getMD5(pimpwd);
        UniPacket uniPacket = getUniPacket("norvano", "CheckPimPwd", reqBean);
        byte[] sendBuf = uniPacket.encode();
        // Wrapped with WupCodec.wrap, which pairs with the WupCodec.decodePacket used on the
        // reply.
        byte[] encData = WupCodec.wrap(sendBuf);
        return encData;
    }

    private int handleCheckPimResp(byte[] respBuf) {
        int respRet = -100;
        UniPacket iUniPacket = null;

        iUniPacket = WupCodec.decodePacket(respBuf);
        if (null == iUniPacket) {
            return respRet;
        }
        CheckPimPwdResp respBean = null;
        try {
            respBean = (CheckPimPwdResp) iUniPacket.getByClass(responeName, new CheckPimPwdResp());
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());
        }
        if (null != respBean) {
            // Only result 0 stores the new login key, both locally and in the shared account info;
            // the raw result code is returned in every case, without mapping to account codes.
            if (respBean.result == 0) {
                loginKey = respBean.loginkey;
                AccountInfoFactory.getAccountInfo().setLoginKey(respBean.loginkey);
            }
            return respBean.result;
        } else {
            // There is no refused-connection check here, so a missing bean always ends as -100.
            Plog.e(TAG, "handleCheckPimResp resp == null");

        }
        return respRet;
    }

    /*
     * 获取返回结果时下发logkey，后期用户登陆业务需要关注
     */
    @Override
    public String getLoginKey() {
        // Returns the key from the last login reply or passed PIM check; it may be null after an
        // unreadable login reply.
        return loginKey;
    }

    @Override
    public void stop() {
        // Only isUserStopped reads this flag, and nothing in this class resets it.
        userStopped = true;
    }

    @Override
    public boolean isUserStopped() {
        return userStopped;
    }

    // 默认QQ帐号、默认QQ密码、保存用户名、保存密码标志
    @Override
    public String getDefaultAccount() {
        return null;
    }

    @Override
    public void setDefaultAccount(String account) {

    }

    @Override
    public int getSavedAccount(String[] accountArray, final String[] pwdArray, final int MAX) {
        return 0;
    }

    @Override
    public void addSavedAccount(String[] accountArray, final String[] pwdArray, int count) {

    }

    @Override
    public boolean getSavedLoginPWDFlag() {
        // 返回保存密码选项卡状态
        return false;
    }

    @Override
    public void setSavedLoginPWDFlag(boolean isSaved) {

    }

    @Override
    public String getDefaultPWD() {
        return null;
    }

    @Override
    public void setDefaultPWD(String pwd) {

    }
}
