/*
 * Routes network-task callbacks into its SyncPushNetAdapter through the adapter's package-private
 * fields. During connect, messages feed the handshake queue; otherwise they go to the push
 * listener.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.libs.task.TaskListener;
import com.tencent.belnonor.sdk.utils.log.Plog;

class SyncNetTaskListener implements TaskListener {
	final SyncPushNetAdapter adapter;

	SyncNetTaskListener(SyncPushNetAdapter pushNetAdapter) {
		adapter = pushNetAdapter;
	}

	@Override
	public void onMessage(PMessage message) {
		if (adapter.isConnectIng) {
			try {
				// The receive queue is created without a capacity, so in practice put does not
				// wait for space.
				adapter.mRecvQueue.put(message);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} else {
			// With no listener registered, the message is dropped.
			if (adapter.mISyncPushNetAdapterListener != null) {
				adapter.mISyncPushNetAdapterListener.onPushMessage(message);
			}
		}
	}

	@Override
	public void onSubTaskSent() {
		Plog.v("SyncPushNetAdapter", "onSubTaskSened");
	}

	@Override
	public void onConnectBegin(String originalAddress, String ip, int port) {
		Plog.v("SyncPushNetAdapter", "onConnectBegin originalAddress:" + originalAddress + " ip:" + ip + " port:" + port);
		adapter.mIpVip = ip;
	}
}
