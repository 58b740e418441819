package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.belnonor.sdk.apps.account.AccountInfo;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;

/**
 * 获取SDK保存的帐号信息
 */
public class AccountInfoFactory {

    public static IAccountInfo getAccountInfo() {
        return AccountInfo.getInstance();
    }
}
