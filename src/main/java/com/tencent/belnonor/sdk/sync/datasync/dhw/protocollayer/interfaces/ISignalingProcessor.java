package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

import QQMPS.Wrapper;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;

import java.util.ArrayList;

/**
 * Lower-level counterpart of ISyncProtocolProcessor. It works with raw Wrapper packets where that
 * interface returns DhwPackage.
 */
public interface ISignalingProcessor {

    /**
     *@param  clientStatusReportObj 客户端状态信息
     */
    void setStatusReport(ClientStatusReport clientStatusReportObj);

    /**
     *@param  _sendSeqNo 记录及时的发送包序列号
     */
    void setSendSeqNo(int _sendSeqNo);

    /**
     *@param  _receiveSeqNo 记录及时的接收包序列号
     */
    void setReceiveSeqNo(int _receiveSeqNo);

    /**
     *@param  _req 返回的包数据
     */
    void writeBack(Wrapper _req);

    /**
     *@param  picIdMd5List 图片id的ｍｄ5值列表
     */
    void setNeedDownloadPhotomd5(ArrayList<String> picIdMd5List);

    /**
     *获取一个信令package
     */
    Wrapper getPackage(int reqSeqNo);

}
