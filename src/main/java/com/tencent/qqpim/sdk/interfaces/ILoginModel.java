package com.tencent.qqpim.sdk.interfaces;

/**
 * 登录模型接口
 */
public interface ILoginModel {

    public int qqSDKlogin(String account, String openKey, String openId);

    public String getVerifyImageURL();

    public int inputVerifyCode(String acc, String vrfCode);

    public int inputPimPassword(String acc, String pwd);

    public String getLoginKey();

    public void stop();

    public boolean isUserStopped();

    public String getDefaultAccount();

    public void setDefaultAccount(String account);

    public String getDefaultPWD();

    public void setDefaultPWD(String pwd);

    public int getSavedAccount(String[] accounts, String[] passwords, int iSize);

    public void addSavedAccount(String[] accounts, String[] passwords, int iSize);

    public boolean getSavedLoginPWDFlag();

    public void setSavedLoginPWDFlag(boolean flag);
}
