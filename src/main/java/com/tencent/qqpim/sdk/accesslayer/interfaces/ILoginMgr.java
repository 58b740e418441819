package com.tencent.qqpim.sdk.accesslayer.interfaces;

public interface ILoginMgr {
    
    public void stop();
    
    public String getLoginKey();
    
    /**
     * URL of the verification-code image; the code read from it is passed as the vCode argument of
     * qqSDKlogin.
     */
    public String getVCodeBitmapUrl();
    
    /**
     * QQ登录接口
     * @param uin
     * @param pwd
     * @param vCode 验证码
     * @return
     */
    public int qqSDKlogin(String uin, String pwd, String vCode);

    /**
     * 密码验证
     * @param uin
     * @param pwd
     * @return
     */
    public int verifyPimPwd(String uin, String pwd);

}
