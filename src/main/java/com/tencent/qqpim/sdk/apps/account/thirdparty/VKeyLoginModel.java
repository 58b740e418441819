package com.tencent.qqpim.sdk.apps.account.thirdparty;

import S310.ClientReq;
import S310.ClientResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.utils.WupCodec;

/**
 * Client authentication through the "thirdauth" servant. Results use the same -100 and -999 codes
 * as the account login model.
 */
public class VKeyLoginModel implements ILoginModel {
    /**
     * The context is not kept.
     */
    public VKeyLoginModel(Context context) {
        userStopped = false;
    }

    private static final String TAG = "VKeyLoginModel";

    /**
     * Servant name;鉴权接口
     */
    private static final String SERVANT_NAME = "thirdauth";
    /**
     * 方法名称，鉴权
     */
    private static final String FUNC_NAME = "clientauth";

    /**
     * 前缀，ps: UniPacket 消息有req和resp 前缀
     */
    private static final String REQUEST_NAME = "req";
    private static final String RESPONE_NAME = "resp";

    /**
     * 是否停止登录，收到停止的请求后
     */
    private boolean userStopped = false;

    /**
     * Empty until a response arrives. A failed parse sets it to null, so callers can see "", null
     * or a server key.
     */
    protected String loginKey = "";

    public static ILoginModel getInstance(Context context) {
        return new VKeyLoginModel(context);
    }

    @Override
    public String getDefaultPWD() {
        return null;
    }

    @Override
    public int inputPimPassword(String username, String pimPwd) {
        return 0;
    }

    @Override
    public int qqSDKlogin(String sdk_platform, String sdk_str_paras1, String openid) {
        return 0;
    }

    @Override
    public int inputVerifyCode(String answer, String imei) {
        return 0;
    }

    @Override
    public void addSavedAccount(String[] accounttype, String[] accountname, int accountCount) {

    }

    @Override
    public int getSavedAccount(String[] accounttype, String[] accountname, int accountCount) {
        return 0;
    }

    @Override
    public String getDefaultAccount() {
        return null;
    }

    @Override
    public boolean getSavedLoginPWDFlag() {
        return false;
    }

    @Override
    public String getVerifyImageURL() {
        return null;
    }

    @Override
    public String getLoginKey() {
        return loginKey;
    }

    @Override
    public void setDefaultAccount(String account) {

    }

    @Override
    public void setDefaultPWD(String defaultPWD) {

    }

    @Override
    public void setSavedLoginPWDFlag(boolean loginPWDFlag) {

    }

    @Override
    public void stop() {
        userStopped = true;
    }

    @Override
    public boolean isUserStopped() {
        return userStopped;
    }

    /**
     * 组装请求数据
     * 
     * @return 返回null则表示组装错误,否则返回登录请求数据
     */
    private byte[] constructAuthData(String _username, String _authStr, String _imei, String lc,
            int productType, int accType, int authType) {
        byte[] data = null;
        String ENCODENAME = "UTF-8";

        ClientReq req = null;
        UniPacket reqPkg = null;

        req = new ClientReq();
        req.username = _username;
        // getBytes() uses the platform default charset, UTF-8 on Android. A null authStr throws
        // here, before any packet is built.
        req.authstr = _authStr.getBytes();
        req.imei = _imei;
        req.LC = lc;
        req.productType = productType;
        req.accType = accType;
        req.authType = authType;

        reqPkg = new UniPacket();
        reqPkg.setEncodeName(ENCODENAME);
        reqPkg.setRequestId(1);
        reqPkg.setServantName(SERVANT_NAME);
        reqPkg.setFuncName(FUNC_NAME);
        reqPkg.put(REQUEST_NAME, req);

        data = reqPkg.encode();

        return WupCodec.packRequest(data);
    }

    private int handleResp(byte[] data) {
        UniPacket up = WupCodec.unpackResponse(data);
        // An unreadable envelope returns -100 and leaves loginKey as it was.
        if (null == up) {
            return -100;
        }
        ClientResp httpResp = null;
        try {
            httpResp = (ClientResp) up.getByClass(RESPONE_NAME, new ClientResp());
        } catch (Exception e) {
            Plog.e(TAG, "VKeyLoginModel handleResp(), " + e.toString());

        }
        if (httpResp == null) {
            // Cleared so that a key from an earlier call is not returned after a failed parse.
            loginKey = null;
            Plog.e(TAG, "VKeyLoginModel handleResp resp == null");
            // A refused connection is reported once as -999. Resetting the flag makes the next
            // failure read as -100.
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "VKeyLoginModel isNetworkConnectRefuse is true");
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                return -999;
            }
            return -100;
        }
        loginKey = httpResp.loginkey;
        return httpResp.result;
    }
}
