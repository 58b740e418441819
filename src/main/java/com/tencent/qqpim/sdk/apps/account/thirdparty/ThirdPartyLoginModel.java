/*
 * Implements the login model interface; the only working network path is account verification, and
 * most other interface methods return fixed values or do nothing. doVerifyAccount stores the
 * credentials, builds a LoginReq packet with the device IMEI and posts it to the backup URL.
 * handleResp then decodes the LoginResp, keeps its login key and returns its result code. The
 * default account is stored through the shared config DAO. The stop flag is only recorded for
 * callers to poll.
 */
package com.tencent.qqpim.sdk.apps.account.thirdparty;

import AGJ.LoginReq;
import AGJ.LoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.ByteUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.utils.WupCodec;

import java.util.concurrent.atomic.AtomicInteger;

public class ThirdPartyLoginModel implements ILoginModel {

    private String username;
    private byte[] authStr;
    private Context context;
    protected String loginKey;
    private IConfigDao configDao = null;
    /**
     * Set by stop(), read by isUserStopped(), and cleared again at the start of every
     * doVerifyAccount call.
     */
    private boolean userStopped = false;

    /**
     * Builds a new instance on every call, so loginKey and the stop flag belong to each object
     * rather than being shared.
     */
    public static ILoginModel getInstance(Context context) {
        return new ThirdPartyLoginModel(context);
    }
    /**
     * 初始化
     */
    public ThirdPartyLoginModel(Context _c) {
        // Credentials are cleared before anything else. A non-null context is also published to
        // the static BelnoNorUtils.APPLICATION_CONTEXT, which the contact filter code reads, so
        // constructing this model sets it process-wide; a null context leaves both unset.
        this.configDao = ConfigDao.getInstance();
        initLoginParam();
        if (_c != null) {
            BelnoNorUtils.APPLICATION_CONTEXT = _c.getApplicationContext();
            context = _c;
        }
    }

    private final static String TAG = "ThirdPartyLoginModel";

    /**
     * 验证账号
     * 
     * @param _username
     * @param _authStr
     * @return 201 (组装请求数据失败)
     * @return -999 （网络连接被拒绝）
     * @return -100 (验证失败)
     * @return 其他为服务器返回的结果
     */
    private int doVerifyAccount(String _username, byte[] _authStr) {
        userStopped = false;
        username = _username;
        authStr = _authStr;

        // A null result means packing failed and maps to 201; it never reaches the network.
        byte[] loginData = constructLoginData(username, authStr, BelnoNorUtils.getImei());
        if (null == loginData) {
            Plog.i(TAG, "doVerifyAccount null == loginData");
            return 201;
        }

        AtomicInteger m_isResponseOk = new AtomicInteger();
        // sendHttpData reports the HTTP status through the AtomicInteger; anything but 200 with a
        // non-null body gives -100.
        byte[] resData = BelnoNorHttpUtil.sendHttpData(loginData, ConfigDao.getURL_SOFT_BACKUP(), m_isResponseOk);
        if (m_isResponseOk.get() == 200 && null != resData) {
            return handleResp(resData);
        } else {
            Plog.i(TAG, "[doVerifyAccount] recv err");
            return -100;
        }
    }

    private final static String AGJAUTH = "agjauth"; // Servant name;
    private final static String LOGIN = "login"; // Function name

    private int handleResp(byte[] data) {
        // A response that cannot be unpacked is treated like a failed verification (-100).
        UniPacket up = WupCodec.unpackResponse(data);

        if (null == up) {
            return -100;
        }

        LoginResp loggerResp = null;
        try {
            loggerResp = (LoginResp) up.getByClass("resp", new LoginResp());
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());

        }

        // A missing or undecodable "resp" clears the stored credentials. A pending
        // connection-refused flag is consumed, meaning reset so it is reported only once, and
        // turned into -999; otherwise the result is -100.
        if (loggerResp == null) {
            Plog.i(TAG, "handleResp resp == null");
            initLoginParam();
            if (BelnoNorHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "isNetworkConnectRefuse is true");
                BelnoNorHttpUtil.setNetworkConnectRefuse(false);
                return -999;
            }
            return -100;
        }

        // The server result is narrowed to int. loginKey is replaced only on this success path, so
        // after a failure getLoginKey still returns the previous key.
        int iResult = (int) loggerResp.getResult();
        loginKey = loggerResp.getLoginKey();

        return iResult;
    }

    private void initLoginParam() {
        username = "";
        authStr = null;
    }

    /**
     * 组装登录请求数据
     * 
     * @return 返回null则表示组装错误,否则返回登录请求数据
     */
    private byte[] constructLoginData(String _username, byte[] _authStr, String _imei) {
        LoginReq req = null;
        UniPacket reqPkg = null;

        req = new LoginReq();
        req.setUsername(_username);
        req.setAuthstr(ByteUtil.convert(_authStr));
        req.setImei(_imei);
        reqPkg = new UniPacket();
        reqPkg.setEncodeName("UTF-8");
        // The request carries servant "agjauth", function "login", fixed request id 1 and the body
        // under "req"; the reply is read back under "resp".
        reqPkg.setRequestId(1);
        reqPkg.setServantName(AGJAUTH);
        reqPkg.setFuncName(LOGIN);
        reqPkg.put("req", req);

        return WupCodec.packRequest(reqPkg.encode());
    }

    @Override
    public int qqSDKlogin(String sdk_platform, String sdk_str_paras1, String openid) {
        return 0;
    }

    @Override
    public String getVerifyImageURL() {
        return null;
    }

    @Override
    public int inputVerifyCode(String answer, String _imei) {
        return 0;
    }

    @Override
    public int inputPimPassword(String username, String token) {
        return 0;
    }

    @Override
    public String getLoginKey() {
        return loginKey;
    }

    @Override
    public void stop() {
        userStopped = true;

    }

    @Override
    public boolean isUserStopped() {
        return userStopped;
    }

    @Override
    public String getDefaultPWD() {
        return null;
    }
    private static final String DEFAULT_ACCOUNT = "DEFAULT_ACCOUNT";
    @Override
    public String getDefaultAccount() {
        // Shares the DEFAULT_ACCOUNT key with setDefaultAccount and returns "" when nothing has
        // been saved.
        String account = configDao.getStringValue(DEFAULT_ACCOUNT, "");
        return account;
    }

    @Override
    public void addSavedAccount(String[] accounttype, String[] accountname, int accountCount) {

    }

    @Override
    public int getSavedAccount(String[] accounttype, String[] accountname, int accountCount) {
        return 0;
    }

    @Override
    public boolean getSavedLoginPWDFlag() {
        return false;
    }

    @Override
    public void setDefaultAccount(String account) {
        configDao.setStringValue(DEFAULT_ACCOUNT, account);
    }

    @Override
    public void setDefaultPWD(String defaultPWD) {

    }

    @Override
    public void setSavedLoginPWDFlag(boolean loginPWDFlag) {

    }
}
