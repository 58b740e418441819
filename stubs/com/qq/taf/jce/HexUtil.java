/*
 * Stand-in for Tencent's JCE runtime (com.qq.taf.jce), which no registry serves.
 * Hex text to bytes, two digits a byte.
 */
package com.qq.taf.jce;

public final class HexUtil {

    private HexUtil() {
    }

    public static byte[] hexStr2Bytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
