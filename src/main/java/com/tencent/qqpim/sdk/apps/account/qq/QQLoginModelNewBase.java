/*
 * Runs the shared login flow for password and verification-code sign-in, plus a PIM password
 * check. A subclass supplies two account-type codes and the SyncLoginReq; this class wraps the
 * request in a UniPacket, encrypts it with EncryptTool, posts it to the WUP server URL from
 * ConfigDao and decodes the reply. Reply fields are kept on the instance: the login key, the
 * verification image URL and the sid, which the subclass reads back for a verification-code retry.
 * Raw server codes are mapped to account codes by RESULT_TYPE_convert_IAccountDef, and a
 * successful login or PIM check also updates the account info from AccountInfoFactory. Each
 * request resets the cancel flag first, and a stop() seen after the HTTP call returns makes the
 * call report -1000.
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
import com.tencent.qqpim.sdk.libs.EncryptTool;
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
public abstract class QQLoginModelNewBase extends WupBaseModel implements ILoginModel {

    private static final String TAG = "QQLoginModelNewBase";

    protected int mAccType;
    protected int mAccountUtilsAccountType;
    /**
     * Cleared at the start of each request and set by stop(); only a stop() between that reset and
     * the check after the HTTP call changes the result.
     */
    private boolean isUserCancel = false;
    private String loginKey = "";
    private String verifyCodeImageUrl;
    /**
     * Written by handleLoginResp from each decoded reply and read by the subclass when it builds a
     * verification-code retry.
     */
    protected String sid;

    public String getExtMsg() {
        // Holds the extmsg of the last unknown result code that came with a non-empty message;
        // other results do not clear it, so it may describe an earlier call.
        return mExtMsg;
    }

    protected String mExtMsg = "";

    //////////////////////////////////////////////////////////////////////////
    // 两个接口根据需要重载
    abstract protected int getAccType();

    abstract protected int getAccountUtilsAccountType();

    public QQLoginModelNewBase(Context context) {
        // These abstract calls run before the subclass's field initialisers and constructor body,
        // so implementations must not depend on subclass fields.
        mAccType = getAccType();
        mAccountUtilsAccountType = getAccountUtilsAccountType();
    }

    /**
     * 登陆
     * isVerifyCode 为true 的时候 pwd作为验证码，为false 的时候 pwd作为密码
     */
    private int login(String acc, String pwd, boolean isVerifyCode) {
        // Codes 0 and 1003 both count as a login here; on either one the shared account info
        // receives the account type, the account and, when present, the login key. Other codes
        // leave the account info untouched.
        int ret = doVerifyAccount(acc, pwd, isVerifyCode);
        Plog.i(TAG, "doVerifyAccount " + ret);
        if (ret == 0 || ret == 1003) {
            // 成功登陆，设置AccountUtils 信息
            IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
            accountInfo.setAccountType(mAccountUtilsAccountType);
            accountInfo.setAccount(acc);
            String loginKeyAu = getLoginKey();
            // A null key is skipped so that a key already stored in the account info is not
            // replaced by null.
            if (null != loginKeyAu) {
                accountInfo.setLoginKey(loginKeyAu);
            }
        }

        return ret;
    }

    abstract protected SyncLoginReq getSyncLoginReq(int accType, String account, String pwd, boolean isVerifyCode);

    private byte[] constructAuthData(SyncLoginReq syncLoginReq) {
        byte[] ret;
        // A subclass may return null from getSyncLoginReq; this method then returns null, and
        // doVerifyAccount reports that as 201.
        if (null == syncLoginReq) {
            ret = null;
        } else {
            UniPacket uniPacket = getUniPacket("norvano", "SyncLogin", syncLoginReq);
            byte[] sendBuf = uniPacket.encode();

            // Uses EncryptTool's key rather than WupCodec.wrap, while the reply is still read with
            // WupCodec.decodePacket.
            byte[] encData = EncryptTool.encrypt(sendBuf, EncryptTool.getKey());

            ret = encData;
        }
        return ret;
    }

    private int doVerifyAccount(String acc, String pwd, boolean isVerifyCode) {
        // Reset first so that a stop() left over from an earlier call does not cancel this one.
        isUserCancel = false;
        int ret = -100;

        SyncLoginReq syncLoginReq = getSyncLoginReq(mAccType, acc, pwd, isVerifyCode);
        byte[] reqData = constructAuthData(syncLoginReq);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            ret = 201;
        } else {
            AtomicInteger status = new AtomicInteger();
            byte[] recData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), status);
            // The cancel check comes before the status check, so a stop() wins even when a valid
            // reply arrived; the reply is then not parsed, and loginKey, sid and the image URL
            // keep their old values.
            if (isUserStopped()) {
                ret = -1000;
            } else if (status.get() == 200 && null != recData) {
                ret = handleLoginResp(recData);
            } else {
                Plog.e(TAG, "BelnoNorHttpUtil.sendHttpData recv err");
                ret = -100;
            }
        }

        return ret;
    }

    /**
     * 解析响应消息
     */
    private int handleLoginResp(byte[] respBuf) {
        // Returns -100 when decoding fails, -999 when no response bean was read and the HTTP layer
        // flagged a refused connection, and otherwise the converted account code.
        int ret = -100;

        UniPacket iUniPacket = WupCodec.decodePacket(respBuf);
        if (null == iUniPacket) {
            return ret;
        }
        SyncLoginResp respBean = null;
        try {
            respBean = (SyncLoginResp) iUniPacket.getByClass(responeName, new SyncLoginResp());
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());
        }
        if (null != respBean) {
            // All three reply fields are overwritten with whatever this reply carries, replacing
            // the values from the previous reply.
            loginKey = respBean.loginkey;
            verifyCodeImageUrl = respBean.picurl;
            sid = respBean.sid;
            Plog.i(TAG, "handleLoginResp() verifyCodeImageUrl = " + verifyCodeImageUrl
                    + " sid = " + sid); // 也在LOG中打印
            ret = RESULT_TYPE_convert_IAccountDef(respBean.result, respBean.extmsg);
        } else {
            // Only loginKey is nulled; verifyCodeImageUrl and sid keep their previous values.
            loginKey = null;
            Plog.e(TAG, "handleResp resp == null");
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "isNetworkConnectRefuse is true");
                // Clearing the flag makes it apply to this one failure only.
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                ret = -999;
            }
        }
        return ret;
    }

    ///////////////////////////////////////////////////////////

    @Override
    public String getVerifyImageURL() {
        // Set from the picurl of the last decoded login reply; null before any reply has arrived.
        return verifyCodeImageUrl;
    }

    @Override
    public int inputVerifyCode(String acc, String vrfCode) {
        // The code travels in the pwd argument with isVerifyCode set to true, so the subclass puts
        // it in verifycode together with the saved sid.
        int ret = login(acc, vrfCode, true);
        return ret;
    }

    ///////////////////////////////////////////////////////////

    @Override
    public int inputPimPassword(String acc, String pwd) {
        // Uses the same send, cancel and status checks as doVerifyAccount, but with a CheckPimPwd
        // request and its own reply handler.
        isUserCancel = false;
        int ret = -100;
        final String lc = BelnoNorUtils.getLCString();
        final String imei = BelnoNorUtils.getImei();
        byte[] reqData = constructPimPwd(acc, lc, imei, pwd);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            ret = 201;
        } else {
            AtomicInteger status = new AtomicInteger();
            byte[] recData = BelnoNorHttpUtil.sendHttpData(reqData, ConfigDao.getPOST_URL_WUP_SERVER(), status);
            if (isUserStopped()) {
                ret = -1000;
            } else if (status.get() == 200 && null != recData) {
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
        // pimpwd is converted to bytes by hexStringToBytes and back to hex for md5pimpwd, the same
        // treatment QQLoginModel gives the login password.
        String md5pimpwd = ByteUtil.bytesToHexString(ByteUtil.hexStringToBytes(pimpwd));
        reqBean.md5pimpwd = md5pimpwd;
        UniPacket uniPacket = getUniPacket("norvano", "CheckPimPwd", reqBean);
        byte[] sendBuf = uniPacket.encode();
        byte[] encData = EncryptTool.encrypt(sendBuf, EncryptTool.getKey());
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
            // Only result 0 updates the login key, both here and in the shared account info; any
            // other code leaves the previous key in place.
            if (0 == respBean.result) {
                loginKey = respBean.loginkey;
                AccountInfoFactory.getAccountInfo().setLoginKey(respBean.loginkey);
            }
            return RESULT_TYPE_convert_IAccountDef(respBean.result, respBean.extmsg);
        } else {
            // Unlike handleLoginResp, a missing response bean here does not check the
            // refused-connection flag and always yields -100.
            Plog.e(TAG, "handleCheckPimResp resp == null");
        }
        return respRet;
    }

    /*
     * 获取返回结果时下发logkey，后期用户登陆业务需要关注
     */
    @Override
    public String getLoginKey() {
        return loginKey;
    }

    @Override
    public void stop() {
        Plog.i(TAG, "stop");
        // Only sets the flag and does not interrupt a request in progress; that request's result
        // becomes -1000 once its HTTP call returns.
        isUserCancel = true;
    }

    @Override
    public boolean isUserStopped() {
        return isUserCancel;
    }

    //////////////////////////////////////////////////////////////////////////

    /**
     * 将服务器返回的结果码转换为帐号错误码，未知结果码带有 extMsg 时返回 -102 并保存 extMsg
     */
    protected int RESULT_TYPE_convert_IAccountDef(int result, String extMsg) {
        // Starts at -101, which is what an unknown code without a message returns. For example,
        // 102 gives 1003, 400 gives 207 and 5 gives 254, while an unknown code 999 with extMsg "x"
        // gives -102 and stores "x" in mExtMsg.
        int ret = -101;
        switch (result) {
        //1.以下是确定错误码
        case 0:
            ret = 0;
            break;
        case 5:
            ret = 254;
            break;
        case 6:
            ret = 209;
            break;
        case 101:
            ret = 101;
            break;
        case 102:
        case 1003:
            ret = 1003;
            break;
        case 107:
        case 1004:
            ret = 1004;
            break;
        case 200:
        case 255:
            ret = 255;
            break;
        case 203:
            ret = 203;
            break;
        case 400:
            ret = 207;
            break;
        //2.不确定扔出网络正常错误码，使用 extMsg 打印extMsg源头错误
        default:
            // An unknown code with a null or empty extMsg stays -101 and leaves mExtMsg unchanged.
            if (null != extMsg && extMsg.length() > 0) {
                ret = -102;
                mExtMsg = extMsg;
            }
        }
        Plog.i(TAG, "RESULT_TYPE = " + result + ", accountDef = " + ret);
        return ret;
    }

}
