package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

/**
 * Receives results from the signaling layer. Most callbacks carry _reqSeqNo, so each reply can be
 * matched to the request it answers.
 */
public interface ISignalingListener {

    /**
     * 
     * @return 返回当前最新处理的seqNo，用于接收流层通知了CS_RESETSTREAM, 检查发送数据层return 0 的原因。
     * -1表示发送数据全部成功, 大小表STEAM包的序列号的回显
     */
    int getLatestRecvedSeqno();

    /**
     * 同步初始化返回
     * @param _ret     返回值，正常返回0
     * @param syncType 同步的类型
     * @param _syncKey 返回的版本号
     * @param needUpSendCnt:需要上传的条数
     * @param needDownSendCnt:需要下载的条数
     */
    void syncInitResult(int _ret, int syncType, String _syncKey, int needUpSendCnt, int needDownSendCnt, int syncTotalItemCnt);

    /**
     * 重连请求结果
     * @param _ret
     * @param reqSeqNo
     * @param curSyncKey
     */
    void reConnetResult(int _ret, int reqSeqNo, String curSyncKey);

    /**
     *重置stream的结果返回
     * @param _ret
     */
    void resetStreamResult(int _ret);

    /**
     * 请求同步结束后的流量提交接口.
     * 
     *@param _syncKey 
     *@param _operateDetail 操作结果详细信息
     *
     */
    void syncEnd(String _syncKey, SyncOperateDetail _operateDetail);

    /**
     * 取消通知，
     */
    void cancelSucc(int _reqSeqNo);

    /**
     * 接到服务器流通道结束，要求客户端也结束流通道的通知
     */
    void serverStreamEnd(int _reqSeqNo);

    /**
     * 获取同步资料
     */
    void serverGetStuff();

    /**
     * 同步资料请求结果通知
     * @param _ret
     */
    void getStuffRetResult(int _ret);

    /**
     * 接到服务器同步异常，要求客户重启同步 异常类型
     */
    void serverAbnormal(int _reqSeqNo, String tipsInfo);

    /**
     * Client流通道结束协议的返回通知
     * @param _reqSeqNo
     * @param _ret
     * @param recvdReqsNum
     * @param unPackageReqsSeqNo
     */
    void clentStreamEndRet(int _reqSeqNo, int _ret, int recvdReqsNum, List unPackageReqsSeqNo);

    /**
     * Carries the request sequence number and the sync key that come with this reply.
     */
    void syncSCGetClientMapRet(int _reqSeqNo, String _syncKey);

    /**
     * index identifies the package that could not be unpacked.
     */
    void unPackageFail(int index);

}
