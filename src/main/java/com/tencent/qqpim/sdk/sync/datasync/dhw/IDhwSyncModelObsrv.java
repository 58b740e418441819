/*
 * Callback through which the sync model passes engine state messages upward; DhwSyncProcessor
 * implements it.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

/**
 * 同步MODEL层的观察者
 */
public interface IDhwSyncModelObsrv {

	void onSyncStateChanged(PMessage msg);
}
