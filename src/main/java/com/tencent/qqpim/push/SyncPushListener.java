/*
 * Callback for messages that arrive outside the adapter's connect phase.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface SyncPushListener {
	public void onPushMessage(PMessage message);
}
