package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

public enum ISyncProtocolProcessor$PROTOCOL_ERROR_CODE {// 错误编码
    SUCC(0), UNPACKAGE_ERROR(400), PACKAGE_ERROR(401), ENCRYPT_ERROR(402), DECRYPT_ERROR(403);

    private int code;

    private ISyncProtocolProcessor$PROTOCOL_ERROR_CODE(int code) {
        this.code = code;
    }

    public int toInt() {
        return this.code;
    }
}
