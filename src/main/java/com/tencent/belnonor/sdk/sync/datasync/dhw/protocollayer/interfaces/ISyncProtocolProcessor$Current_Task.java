package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

/*
 *当前的任务列表
 */
public enum ISyncProtocolProcessor$Current_Task {
    DOWNLOAD_MAP, SYNC_INIT, SYNC_RECONNECT, SEND_DATALIST, SEND_STREAM_DATA_END, RECEIVE_STREAM_DATA, SEND_DATA_OPRET, SYNC_END, SYNC_CANCLE,
}
