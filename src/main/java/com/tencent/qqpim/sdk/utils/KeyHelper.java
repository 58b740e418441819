package com.tencent.qqpim.sdk.utils;

import com.tencent.qqpim.sdk.libs.EncryptTool;

/** 本地保存密码所用的密钥 */
public class KeyHelper {

    public static byte[] getDefaultKey() {
        return EncryptTool.getKey();
    }
}
