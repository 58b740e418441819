package com.tencent.qqpim.sdk.utils;

import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.libs.EncryptTool;

/** 文本的XXTEA加解密（基于EncryptTool） */
public class CryptUtil {

    public static byte[] encrypt(String text, byte[] key) {
        return EncryptTool.encryptString(text, key);
    }

    public static String decrypt(byte[] data, byte[] key) {
        return EncryptTool.decryptBytesToString(data, key);
    }

    /** 解密服务器下发的Base64文本 */
    public static byte[] decrypt(String base64Text, byte[] key) {
        byte[] data = BelnoNorUtils.getBytesFromBase64Str(base64Text);
        if (null == data || null == key) {
            return null;
        }
        return EncryptTool.decrypt(data, key);
    }

    public static byte[] getKey() {
        return EncryptTool.getKey();
    }
}
