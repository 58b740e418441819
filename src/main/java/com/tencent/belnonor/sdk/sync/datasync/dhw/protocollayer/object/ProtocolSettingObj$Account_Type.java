package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

public enum ProtocolSettingObj$Account_Type {
    QQ(1), // QQ账号
    MB(2), // Mobile账号
    EMAIL(3), // Mail账号
    FB(4),
    THIRDPARTY(5), // 第三方账号
    VKEY(6); // 钥匙串

    private int value;

    private ProtocolSettingObj$Account_Type(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }
}
