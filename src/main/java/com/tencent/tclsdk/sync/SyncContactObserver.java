/*
 * Relays sync processor callbacks to the outer observer of its SyncContact and does nothing when
 * that observer is null. A message 8216 clears the shared idProgressing flag, so later 8195
 * messages are dropped. It first emits a synthesized 8195 with arg1 100.
 */
package com.tencent.tclsdk.sync;

import com.tencent.jsync.task.SyncLauncher;
import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;

class SyncContactObserver implements ISyncProcessorObsv {

	final SyncContact syncContact;

	SyncContactObserver(SyncContact tlssync) {
		syncContact = tlssync;
	}

	@Override
	public void onSyncStateChanged(PMessage pmessage) {
		if (syncContact.outterObvs != null) {
			switch (pmessage.msgId) {
			case 8195:
				if (syncContact.idProgressing) {
					syncContact.outterObvs.onSyncStateChanged(pmessage);
				}
				break;
			case 8216:
				syncContact.idProgressing = false;
				PMessage notifyMessage = new PMessage();
				notifyMessage.msgId = 8195;
				notifyMessage.arg1 = 100;
				syncContact.outterObvs.onSyncStateChanged(notifyMessage);

				// Usage is recorded only when the operation type is 203 or 213.
				if (syncContact.mSyncOperationType == 203) {
					SyncLauncher
							.recordUseInfo(399104);
				} else if (syncContact.mSyncOperationType == 213) {
					SyncLauncher
							.recordUseInfo(399107);
				}

			// Case 8216 has no break and falls into here, so the 8216 message itself is forwarded
			// after the synthesized one.
			default:
				syncContact.outterObvs.onSyncStateChanged(pmessage);
				break;
			}
		}
	}

	@Override
	public void onLoginkeyExpired() {
		if (syncContact.outterObvs != null) {
			syncContact.outterObvs.onLoginkeyExpired();
		}
	}
}
