package com.tencent.qqpim.sdk.utils;

/** 字节数组与十六进制字符串的转换 */
public class ByteUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String bytesToHexString(byte[] data) {
        if (null == data) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    public static byte[] hexStringToBytes(String hex) {
        if (null == hex || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static String bytesToString(byte[] data) {
        return bytesToHexString(data);
    }

    public static String toHex(byte[] data) {
        return bytesToHexString(data);
    }

    public static String convert(byte[] data) {
        return bytesToHexString(data);
    }
}
