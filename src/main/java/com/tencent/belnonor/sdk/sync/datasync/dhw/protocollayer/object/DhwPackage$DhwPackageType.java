package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

public enum DhwPackage$DhwPackageType {
    TYPE_PACKAGE_DATA, // 数据包
    TYPE_PACKAGE_COMMAND, // 命令包
    TYPE_PACKAGE_PROCEDUE// 协议包
}
