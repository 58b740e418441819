package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

import com.tencent.belnonor.sdk.defines.SyncTask;

/**
 * SDK的同步线程接口
 */
public interface ISyncProcessor {

    /**
     * 初始化同步设置 <br>
     * 参数说明 strAccountName 用户帐号 strLoginKey 用户登录票面 lastRequestTimeStamp 最新请求同步时戳 timeout 超时处理
     */
    public boolean initSyncSettings(int mResponseId, String strAccountName, String strLoginKey, byte[] lastRequestTimeStamp, int timeout);

    /**
     * 同步任务处理
     */
    public void syncData();

    /**
     * 添加同步任务
     */
    public boolean addSyncTask(SyncTask syncTask);
}
