/*
 * Callback fired when a query for the cloud record count finishes, with the result delivered as an
 * Android Message.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import android.os.Message;

public interface IGetRecordNumObserver {

    static final int MSG_ID_GET_RECORD_NUM = 1;

    /**
     * 获取云端记录数完成
     */
    public void getRecordNumFinished(Message m);
}
