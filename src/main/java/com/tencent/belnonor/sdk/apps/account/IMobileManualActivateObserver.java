/*
 * Single-method callback that hands an Android Message to an observer.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.os.Message;

public interface IMobileManualActivateObserver {
	void notifyMobileManualActivateObserver(Message msg);
}
