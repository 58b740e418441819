/*
 * Relays sync processor callbacks to the outer observer of its SyncSMS and does nothing when that
 * observer is null. A message 8216 clears the shared idProgressing flag, so later 8195 messages
 * are dropped. It first emits a synthesized 8195 with arg1 100.
 */
package com.tencent.tclsdk.sync;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;

class SyncSmsObserver implements ISyncProcessorObsv {

	final SyncSMS syncSms;

	SyncSmsObserver(SyncSMS smsSyncer) {
		syncSms = smsSyncer;
	}

	@Override
	public void onSyncStateChanged(PMessage pmessage) {
		if (syncSms.outterObvs != null) {
			switch (pmessage.msgId) {
			case 8195:
				if (syncSms.idProgressing) {
					syncSms.outterObvs.onSyncStateChanged(pmessage);
				}
				break;
			case 8216:
				syncSms.idProgressing = false;
				PMessage notifyMessage = new PMessage();
				notifyMessage.msgId = 8195;
				notifyMessage.arg1 = 100;
				syncSms.outterObvs.onSyncStateChanged(notifyMessage);

				// Usage is recorded only for operation types 203 and 213.
				if (syncSms.mSyncOperationType == 203) {
					SyncLauncher
							.recordUseInfo(399110);
				} else if (syncSms.mSyncOperationType == 213) {
					SyncLauncher
							.recordUseInfo(399113);
				}

			// Case 8216 has no break and falls into here, so the 8216 message itself is also
			// forwarded.
			default:
				syncSms.outterObvs.onSyncStateChanged(pmessage);
				break;
			}
		}
	}

	@Override
	public void onLoginkeyExpired() {
		if (syncSms.outterObvs != null) {
			syncSms.outterObvs.onLoginkeyExpired();
		}
	}

}
