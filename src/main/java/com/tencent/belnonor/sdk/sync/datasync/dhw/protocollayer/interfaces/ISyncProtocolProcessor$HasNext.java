package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

public enum ISyncProtocolProcessor$HasNext {
    SUCC, // 返回成功.
    FAIL, // 返回失败
    HAS_DATA, // 有数据需要发送
    DATA_END // 发送结束。没有更多数据
}
