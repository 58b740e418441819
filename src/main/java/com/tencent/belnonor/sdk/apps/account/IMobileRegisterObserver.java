/*
 * Single-method callback that passes an Android Message to an observer.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.os.Message;

public interface IMobileRegisterObserver {
	void notifyMobileRegisterObserver(Message msg);
}
