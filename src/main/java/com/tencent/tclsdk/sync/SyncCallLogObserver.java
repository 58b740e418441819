/*
 * Relays sync processor callbacks to the outer observer of its SyncCallLog and does nothing when
 * that observer is null. A message 8216 clears the shared idProgressing flag, so later 8195
 * messages are dropped. It first emits a synthesized 8195 with arg1 100.
 */
package com.tencent.tclsdk.sync;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;

class SyncCallLogObserver implements ISyncProcessorObsv {

	final SyncCallLog syncCallLog;

	SyncCallLogObserver(SyncCallLog synclog) {
		syncCallLog = synclog;
	}

	@Override
	public void onSyncStateChanged(PMessage pmessage) {
		if (syncCallLog.outterObvs != null) {
			switch (pmessage.msgId) {
			case 8195:
				if (syncCallLog.idProgressing) {
					syncCallLog.outterObvs.onSyncStateChanged(pmessage);
				}
				break;
			case 8216:
				syncCallLog.idProgressing = false;
				PMessage notifyMessage = new PMessage();
				notifyMessage.msgId = 8195;
				notifyMessage.arg1 = 100;
				syncCallLog.outterObvs.onSyncStateChanged(notifyMessage);

				// Usage is recorded only for operation types 203 and 213.
				if (syncCallLog.mSyncOperationType == 203) {
					SyncLauncher
							.recordUseInfo(399116);
				} else if (syncCallLog.mSyncOperationType == 213) {
					SyncLauncher
							.recordUseInfo(399119);
				}

			// Case 8216 has no break and falls into here, so the 8216 message itself is forwarded
			// after the synthesized one.
			default:
				syncCallLog.outterObvs.onSyncStateChanged(pmessage);
				break;
			}
		}
	}

	@Override
	public void onLoginkeyExpired() {
		if (syncCallLog.outterObvs != null) {
			syncCallLog.outterObvs.onLoginkeyExpired();
		}
	}
}
