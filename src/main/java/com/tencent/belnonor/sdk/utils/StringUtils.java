package com.tencent.belnonor.sdk.utils;

import com.tencent.qqpim.sdk.libs.EncryptTool;

public class StringUtils {

    public static boolean isBlank(String s) {
        return (s == null || "".equals(s.trim()));
    }

    public static boolean isOnlySemicolonsOrNul(String s) {
        if (s == null || "".equals(s.trim())) {
            return true;
        }

        int len = s.length();
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (ch != ';' && ch != '\u0000') {
                return false;
            }
        }
        return true;
    }

    public static String nullToEmpty(String s) {
        return (s == null ? "" : s);
    }

    public static String normalize(String s) {
        return nullToEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return (s == null || s.length() == 0);
    }

    public static String stripChinaCountryCode(String fullNumber) {
        if (null == fullNumber) {
            return fullNumber;
        }

        String CHINA_COUNTRY_CODE = "+86";
        if (fullNumber.length() < CHINA_COUNTRY_CODE.length() + 1) {
            return fullNumber;
        }

        String s = fullNumber.replaceAll(" |-", "");
        if (s.startsWith(CHINA_COUNTRY_CODE)) {
            s = s.substring(CHINA_COUNTRY_CODE.length());
        }
        return s;
    }

    public static boolean isEmptyTrimmed(String s) {
        return (s == null || "".equals(s.trim()));
    }

    public static int bytesToBigEndianInt(final byte[] data) {
        if (null == data || data.length != 4) {
            return 0;
        }
        return ((data[0] << 24) & 0xff000000) | ((data[1] << 16) & 0x00ff0000)
                | ((data[2] << 8) & 0x0000ff00) | (data[3] & 0x000000ff);
    }

    public static final byte[] bigEndianIntToBytes(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);
        return result;
    }

    /** 用默认密钥加密，结果为Base64文本 */
    public static String encrypt(String s) {
        return BelnoNorUtils.getBase64Code(EncryptTool.encryptString(s, EncryptTool.getKey()));
    }
}
