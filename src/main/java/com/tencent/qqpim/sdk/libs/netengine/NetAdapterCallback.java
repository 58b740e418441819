/*
 * Routes task events back into a DhwNetAdapter. Every message goes to mRecvQueue with a blocking
 * put, each sent sub-task adds an empty message to mSendedQueue, and the start of a connection
 * stores the resolved ip in mIpVip for reports.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.libs.task.TaskListener;
import com.tencent.belnonor.sdk.utils.log.Plog;

class NetAdapterCallback implements TaskListener {

	final DhwNetAdapter adapter;

	NetAdapterCallback(DhwNetAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMessage(PMessage msg) {
		try {
			// If put is interrupted, the stack trace is printed and the message is dropped.
			adapter.mRecvQueue.put(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSubTaskSent() {
		Plog.v(adapter.TAG, "onSubTaskSened");
		adapter.mSendedQueue.offer(PMessage.obtainMsg(0, 0));
	}

	@Override
	public void onConnectBegin(String host, String ip, int port) {
		Plog.v(adapter.TAG, (new StringBuilder()).append("onConnectBegin originalAddress:").append(host).append(" ip:").append(ip).append(" port:").append(port).toString());
		adapter.mIpVip = ip;
	}
}
