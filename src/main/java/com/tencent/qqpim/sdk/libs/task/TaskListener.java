/*
 * Callbacks through which a task reports messages, sent sub-tasks and the host, resolved ip and
 * port of a connection start.
 */
package com.tencent.qqpim.sdk.libs.task;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface TaskListener {

	void onMessage(PMessage msg);

	public void onSubTaskSent();
	
	public void onConnectBegin(String host, String ip, int port);
}
