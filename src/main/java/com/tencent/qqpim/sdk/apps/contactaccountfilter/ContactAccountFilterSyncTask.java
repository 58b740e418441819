/*
 * Runnable that performs the synchronous account-filter fetch on its own thread and logs whether
 * it succeeded.
 */
package com.tencent.qqpim.sdk.apps.contactaccountfilter;

import com.tencent.belnonor.sdk.utils.log.Plog;

final class ContactAccountFilterSyncTask implements Runnable {
	@Override
	public void run() {
		boolean b = ContactAccountFilterAndGetTimeReminder.getContactAccountFilterSync();
		Plog.i("ContactAccountFilterAndGetTimeReminder", "getContactAccountFilter is succ " + b);
	}
}
