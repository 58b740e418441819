/*
 * Encrypts outgoing payloads with EncryptTool's key and turns encrypted responses back into
 * UniPacket objects. decodeUniPacket decrypts and parses the whole buffer as one packet.
 * decodeToPackets decrypts once, then walks a series of length-prefixed packets through
 * readPacketAt, and each packet is parsed by parsePacket. The one-line methods only forward to
 * these. Decoding failures surface as null or an empty list, not as exceptions.
 */
package com.tencent.belnonor.sdk.utils;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * wup包处理工具类
 */

public class WupCodec {

    /**
     * 获取经过加密处理的byte数组
     */
    public static byte[] encrypt(byte[] in) {
        // A null payload gives null without calling EncryptTool.
        if (null == in) {
            return null;
        }

        byte[] out = null;
        out = EncryptTool.encrypt(in, EncryptTool.getKey());

        return out;

    }

    /** 同 encrypt */
    public static byte[] encode(byte[] in) {
        return encrypt(in);
    }

    /** 同 encrypt */
    public static byte[] encodeData(byte[] in) {
        return encrypt(in);
    }

    /** 同 encrypt */
    public static byte[] packRequest(byte[] in) {
        return encrypt(in);
    }

    /** 同 encrypt */
    public static byte[] wrap(byte[] in) {
        return encrypt(in);
    }

    /**
     * 将数据包字节与mac字节依次拼接后加密返回
     * 
     * @param dataPacketBytes
     * @param macBytes
     * @return 两者均为空时返回null
     */
    public static byte[] concatAndEncrypt(byte[] dataPacketBytes, byte[] macBytes) {
        // A null array counts as zero length, so either part may be null or empty.
        int dataPacketBytesLen = 0;
        if (null != dataPacketBytes) {
            dataPacketBytesLen = dataPacketBytes.length;
        }
        int macBytesLen = 0;
        if (null != macBytes) {
            macBytesLen = macBytes.length;
        }
        int totalPlainTextLen = dataPacketBytesLen + macBytesLen;
        // With nothing to join, null is returned rather than an encrypted empty array.
        if (totalPlainTextLen <= 0) {
            return null;
        }

        byte[] totalPlainText = new byte[totalPlainTextLen];
        if (dataPacketBytesLen > 0) {
            System.arraycopy(dataPacketBytes, 0, totalPlainText, 0, dataPacketBytesLen);
        }

        if (macBytesLen > 0) {
            // The mac bytes follow the data bytes: 10 data bytes and 4 mac bytes give a 14-byte
            // buffer with the mac at offset 10.
            System.arraycopy(macBytes, 0, totalPlainText, dataPacketBytesLen, macBytesLen);
        }
        return encrypt(totalPlainText);
    }

    /** 同 concatAndEncrypt */
    public static byte[] joinData(byte[] dataPacketBytes, byte[] macBytes) {
        return concatAndEncrypt(dataPacketBytes, macBytes);
    }

    /**
     * 解密并解析出其中的wup包列表
     * 
     * @param src
     * @return
     */
    public static List decodeToPackets(byte[] src) {
        // The list is never null; it stays empty for null or empty input or for a failed decrypt.
        List packets = new ArrayList(); // 返回值初始化
        if (null == src || 0 == src.length) { // 数据有效性判断
            return packets;
        }

        byte[] decrypt = EncryptTool.decrypt(src, EncryptTool.getKey());
        if (null == decrypt || decrypt.length <= 0) {
            return packets;
        }

        byte[] data = decrypt;

        int totalLen = data.length;

        // 逐个读取包字节，offsetIndex记录当前偏移
        AtomicInteger offsetIndex = new AtomicInteger();
        // The AtomicInteger serves as a mutable offset shared with readPacketAt, which advances it
        // by each packet's length.
        offsetIndex.set(0);
        do {
            int offset = offsetIndex.get();
            UniPacket p = readPacketAt(data, offset, offsetIndex);
            // readPacketAt advances the offset even when parsing fails, so an undecodable packet
            // is skipped and later packets are still read.
            if (null != p) {
                packets.add(p);
            }
            // If the offset did not move, the remaining bytes have no usable length prefix, and
            // stopping prevents looping on them forever. Example: 30 decrypted bytes holding
            // lengths 12 and 18 give offsets 12 and then 30, which ends the loop.
            if (offsetIndex.get() == offset) {
                break; // 剩余数据无法解析时停止
            }
        } while (offsetIndex.get() < totalLen);

        return packets;
    }

    /** 同 decodeToPackets */
    public static List<UniPacket> decodeResponseList(byte[] src) {
        return decodeToPackets(src);
    }

    /**
     * 从指定偏移处读取一个uni包
     * 
     * @param data
     * @param offset
     *            要解析的数据包的偏移量
     * @param offsetIndex
     *            读取成功后累加该包的长度
     * @return
     */
    private static UniPacket readPacketAt(byte[] data, int offset, AtomicInteger offsetIndex) {
        UniPacket htPacket = null;
        if (null == data) {
            return htPacket;
        }

        if (data.length <= offset) {
            return htPacket;
        }

        byte[] lengthBuf = new byte[4];
        // At least four bytes must remain to hold the length prefix.
        int reminCount = data.length - offset;
        if (reminCount < lengthBuf.length) {
            return htPacket;
        }

        // 解出4个字节为整数值
        System.arraycopy(data, offset, lengthBuf, 0, lengthBuf.length);
        int packetLength = FormatTransfer.bigEndianBytes2Int(lengthBuf);

        // A length of zero or less, or one larger than the bytes left, returns null without
        // advancing the offset, which ends the caller's loop.
        if (0 >= packetLength || packetLength > reminCount) {
            return htPacket;
        }
        byte[] pkg = new byte[packetLength];
        // The length counts the 4-byte prefix itself: the copy starts at offset and the offset
        // then moves by exactly that length, so the prefix is part of the bytes handed to
        // parsePacket.
        System.arraycopy(data, offset, pkg, 0, pkg.length);

        offsetIndex.addAndGet(packetLength);
        htPacket = parsePacket(pkg);
        return htPacket;
    }

    /**
     * 根据 cmd ，以及cmd相应返回的包类 获取response，失败时返回null
     * 
     * @param data
     * @param cmd
     * @param clazz
     * @return
     */
    public static Object getResponse(byte[] data, String cmd, Object clazz) {
        if (data == null || clazz == null) {
            return null;
        }

        // Null covers every failure: missing arguments, a packet that will not decrypt or parse,
        // an exception from getByClass, or a null result from it.
        UniPacket uniPacket = decodeUniPacket(data);
        if (null == uniPacket) {
            return null;
        }

        Object resp = null;
        try {
            resp = uniPacket.getByClass(cmd, clazz);
        } catch (Exception e) {
            Plog.e("WupUtils", "getResp(), " + e.toString());
        }

        if (resp == null) {
            Plog.i("WupUtils", "getResp resp == null");
            return null;
        }

        return resp;
    }

    /** 同 getResponse */
    public static Object decodeResponse(byte[] data, String cmd, Object clazz) {
        return getResponse(data, cmd, clazz);
    }

    /** 同 getResponse */
    public static Object readResponse(byte[] data, String cmd, Object clazz) {
        return getResponse(data, cmd, clazz);
    }

    /**
     * 1.先对数据进行解密返回一个byte数组 2. decode 进行解析wup包，创建UniPacket
     * 
     * @param data
     * @return
     */
    public static UniPacket decodeUniPacket(byte[] data) {
        // No length prefix is handled here; the whole decrypted buffer is parsed as a single
        // packet, and any decode exception becomes null.
        return parsePacket(EncryptTool.decrypt(data, EncryptTool.getKey()));
    }

    /** 同 decodeUniPacket */
    public static UniPacket decode(byte[] data) {
        return decodeUniPacket(data);
    }

    /** 同 decodeUniPacket */
    public static UniPacket decodePacket(byte[] data) {
        return decodeUniPacket(data);
    }

    /** 同 decodeUniPacket */
    public static UniPacket unpackResponse(byte[] data) {
        return decodeUniPacket(data);
    }

    /**
     * 根据字节数组创建Unipacket包
     * 
     * @param bsByteBuffer
     * @return
     */
    private static UniPacket parsePacket(byte[] bsByteBuffer) {
        UniPacket packet = new UniPacket();
        // The UTF-8 encoding name is set on the packet before its bytes are decoded.
        packet.setEncodeName("UTF-8");

        try {
            packet.decode(bsByteBuffer);
        } catch (Exception e) {
            Plog.e("WupUtils", "getUniPacketFromDataBytes(), " + e.toString());
            return null;
        }

        return packet;
    }
}
