package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * 
 *  ISyncProtocolListener　通知添加删除修改等操作详细信息
 */
public interface ISyncProtocolListener {

    /**
     * 从数据管理层获取接收流层请求流包的个数
     */
    int getNetLatestRecvedSeqno();

    /**
     * 同步数据进度信息
     */
    void ProtocolProgress(int current, int total, int syncstep, int addTotal, Object addrMdf);
}
