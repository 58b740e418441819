package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * 服务器返回的命令.
 */
public enum ISyncProtocolProcessor$RECEIVE_COMMAND {
    NONE, ERROR_SeqNo, RECEIVE_SeqNo, SERVER_RECEIVE_PACKAGE_SEQNO,
    SERVER_DATA_END, RECONNECT, RESETSTREAM, SERVER_ABNORMAL, UNPACKAGE_FAIL
}
