/*
 * Receives VirtualProcessThread messages: id 1 carries a stepped percentage, and id 0 signals that
 * the thread has ended.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IVirtualProcessObserver {

	/**
	 * 实时进度回调
	 * @param msg
	 */
	void notifyVirtualProcessMessage(PMessage msg);
	
}
