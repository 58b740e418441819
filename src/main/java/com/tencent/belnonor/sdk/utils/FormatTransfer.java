package com.tencent.belnonor.sdk.utils;

/** int与字节数组的大小端转换 */
public class FormatTransfer {

    public static byte[] int2BytesBigEndian(int n) {
        return StringUtils.bigEndianIntToBytes(n);
    }

    public static byte[] int2BytesLittleEndian(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) n;
        b[1] = (byte) (n >> 8);
        b[2] = (byte) (n >> 16);
        b[3] = (byte) (n >> 24);
        return b;
    }

    public static int bigEndianBytes2Int(byte[] b) {
        return StringUtils.bytesToBigEndianInt(b);
    }
}
