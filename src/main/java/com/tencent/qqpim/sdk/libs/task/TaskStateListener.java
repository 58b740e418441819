/*
 * Notifications for a task added, a task removed, and both queues becoming empty.
 */
package com.tencent.qqpim.sdk.libs.task;

public interface TaskStateListener {

	void onTaskAdded(TaskTicket ticket);

	void onTaskRemoved(TaskTicket ticket);

	void onIdle();
}
