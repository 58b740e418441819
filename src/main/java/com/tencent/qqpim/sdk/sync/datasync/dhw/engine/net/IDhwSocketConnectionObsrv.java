package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.libs.task.TaskTicket;

/**
 * socket 观察者
 * 
 */
public interface IDhwSocketConnectionObsrv {
	void onConnectBegin(String hostName, String ip, int type);

	void onSocketStateChanged(PMessage head);

	/**
	 * seqNo is passed to both the receive and error callbacks, so implementations can match them.
	 */
	void onSocketRecv(int seqNo, byte[] data);

	void onReceiveError(int seqNo);

	void onSocketSended(int seqNo, int type, byte[] data, TaskTicket ticket);

	void onProgress(int dataLenth, int recvLenth);

}
