/*
 * Wraps one unit the protocol layer hands out. It is either a payload identified by packageId, or
 * a signalling Wrapper with a start and end sequence number.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import QQMPS.Wrapper;

/**
 * Which fields are filled depends on the constructor used; the others keep Java defaults.
 */
public class DhwPackage {

    // 包类型
    public DhwPackage.DhwPackageType packageType;

    // 数据包序列号
    public int packageId;

    // 包数据内容
    public byte[] payload;

    // 开始包序号
    public int seqNoStart;

    // 结束包序号
    public int seqNoEnd;

    // 信令返回的Warpper
    public Wrapper packet;

    /**
     * For byte payloads, packet stays null and both sequence numbers stay 0.
     */
    public DhwPackage(int packageId, byte[] payload, DhwPackage.DhwPackageType packageType) {
        this.packageId = packageId;
        this.payload = payload;
        this.packageType = packageType;
    }

    /**
     * For signalling packets, payload stays null and packageId stays 0.
     */
    public DhwPackage(DhwPackage.DhwPackageType packageType, Wrapper wrapper, int seqNoStart, int seqNoEnd) {
        this.packet = wrapper;
        this.packageType = packageType;
        this.seqNoStart = seqNoStart;
        this.seqNoEnd = seqNoEnd;
    }

    /**
     * Tells readers which of the two field sets to use.
     */
    public enum DhwPackageType {
        TYPE_PACKAGE_DATA, // 数据包
        TYPE_PACKAGE_COMMAND, // 命令包
        TYPE_PACKAGE_PROCEDUE// 协议包
    }
}
