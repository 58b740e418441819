/*
 * Account holder contract: exposes the account name, login key and account type, each with a
 * setter, plus an AccInfo object for the account.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import NORVANO.AccInfo;

public interface IAccountInfo {

    /** 获取AccInfo */
    public AccInfo getAccInfo();

    /** 获取账号 */
    public String getAccount();

    /** 获取loginkey */
    public String getLoginKey();

    /** 获取账号类型 */
    public int getAccountType();

    public void setAccount(String account);
    public void setLoginKey(String loginKey);
    public void setAccountType(int accountType);
}
