/*
 * Stand-in for Tencent's Shark channel callback (meri.service), which can't be had.
 * Called exactly once for every command sent, also when it fails.
 */
package meri.service;

import com.qq.taf.jce.JceStruct;

public interface ISharkCallBack {

    /**
     * @param seqNo   the sequence number of the request
     * @param cmdId   the response command: the request command + 10000
     * @param retCode 0 when the command reached the cloud and was answered
     * @param dataRet the cloud's own code, 0 when it answered
     * @param resp    the answer, read into the prototype passed to sendShark; null on failure
     */
    void onFinish(int seqNo, int cmdId, int retCode, int dataRet, JceStruct resp);
}
