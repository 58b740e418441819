/*
 * Supplies the account-specific parts that QQLoginModelNewBase asks for: two fixed account-type
 * codes and the SyncLoginReq that the base class encodes, encrypts and posts. The request is
 * either a password login carrying md5pwd or a verification-code retry that reuses the sid the
 * base class saved from the previous reply. The class also keeps a default account and an
 * encrypted default password in the shared config store from ConfigDao.getInstance().
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginReq;

import android.content.Context;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.qqpim.sdk.utils.ByteUtil;
import com.tencent.qqpim.sdk.utils.KeyHelper;
import com.tencent.qqpim.sdk.utils.LanguageUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;

public class QQLoginModel extends QQLoginModelNewBase {

    /**
     * Assigned only after super() returns, so it is still null while the base constructor runs
     * getAccType and getAccountUtilsAccountType.
     */
    private IConfigDao configDao = null;

    public QQLoginModel(Context context) {
        super(context);
        configDao = ConfigDao.getInstance();
        if (context != null) {
            // Publishes the application context through a static field of BelnoNorUtils, not the
            // caller's possibly short-lived context; a null context leaves that field as it was.
            BelnoNorUtils.APPLICATION_CONTEXT = context.getApplicationContext();
        }
    }

    /**
     * 获取QQLoginModel 实例
     */
    public static ILoginModel getInstance(Context context) {
        // Builds a fresh model on every call; the sid from a reply is kept per instance, so a
        // verification-code retry must use the same object as the first attempt.
        return new QQLoginModel(context);
    }

    /**
     * Called from the base constructor, which caches the value in mAccType, so it must not read
     * instance fields such as configDao.
     */
    @Override
    protected int getAccType() {
        return 1;
    }

    /**
     * Also cached by the base constructor, into mAccountUtilsAccountType, which login writes into
     * the shared account info on success.
     */
    @Override
    protected int getAccountUtilsAccountType() {
        return 1;
    }

    /**
     * Called by the base class's doVerifyAccount. A null account, lc or imei becomes an empty
     * string, and only one of the two credential branches below is filled in.
     */
    @Override
    protected SyncLoginReq getSyncLoginReq(int accountType, String account, String pwd, boolean hasVerifyCode) {
        String lc = null;
        String imei = null;
        lc = BelnoNorUtils.getLCString();
        imei = BelnoNorUtils.getImei();
        SyncLoginReq syncLoginReq = new SyncLoginReq();
        syncLoginReq.accountType = accountType;
        syncLoginReq.account = (account == null ? "" : account);
        syncLoginReq.lc = (lc == null ? "" : lc);
        syncLoginReq.imei = (imei == null ? "" : imei);
        syncLoginReq.language = LanguageUtil.getLanguage();
        if (hasVerifyCode) {
            // 因为要输入验证码导致重新登录
            // 流程引导用户输入验证码流程：
            // 第一步：以密码形式，调用登录接口
            // 第二步：返回需要验证码，获得图片与sid
            // 第三步：根据图片，输入验证码
            // 第四步，以验证码和sid继续登录
            syncLoginReq.verifycode = (pwd == null ? "" : pwd);
            // sid is the value handleLoginResp stored from the previous reply on this instance; if
            // there was no earlier password attempt it is null and goes out as an empty string.
            syncLoginReq.sid = (sid == null ? "" : sid);
        } else {
            // The password string is turned into bytes by hexStringToBytes and back into a hex
            // string, and that result is sent as md5pwd; a null result is sent as empty.
            String md5pwd = ByteUtil.bytesToHexString(ByteUtil.hexStringToBytes(pwd));
            syncLoginReq.md5pwd = (md5pwd == null ? "" : md5pwd);
        }

        return syncLoginReq;
    }

    ///////////////////////////////////////////////////////////

    @Override
    /*
     *  direct QQ SDK login.
     */
    public int qqSDKlogin(String userName, String pwd, String extMsg) {
        return 0;
    }

    ///////////////////////////////////////////////////////////

    // 默认QQ帐号、默认QQ密码、保存用户名、保存密码标志

    @Override
    public String getDefaultAccount() {
        // Returns an empty string when nothing is stored under DEFAULT_ACCOUNT.
        return configDao.getStringValue("DEFAULT_ACCOUNT", "");
    }

    @Override
    public void setDefaultAccount(String account) {
        configDao.setStringValue("DEFAULT_ACCOUNT", account);
    }

    @Override
    public String getDefaultPWD() {
        // Reverses setDefaultPWD: it reads the Base64 text under DO_TOTAL_TA, decodes it and
        // decrypts it with the same default key, so both methods must keep the same key and
        // encoding.
        return EncryptTool.decryptBytesToString(
                BelnoNorUtils.getBytesFromBase64Str(configDao.getStringValue("DO_TOTAL_TA", "")),
                KeyHelper.getDefaultKey());
    }

    @Override
    public void setDefaultPWD(String pwd) {
        String base64Str = BelnoNorUtils.getBase64Code(EncryptTool.encryptString(pwd, KeyHelper.getDefaultKey()));
        // If encryption or Base64 encoding yields null, the stored password is left as it was
        // instead of being overwritten.
        if (null != configDao && null != base64Str) {
            configDao.setStringValue("DO_TOTAL_TA", base64Str);
        }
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

}
