/*
 * Handle around one Task; create always builds a new ticket, so two tickets for the same task are
 * distinct objects.
 */
package com.tencent.qqpim.sdk.libs.task;

public class TaskTicket {

	private Task task = null;

	private TaskTicket(Task task) {
		this.task = task;
	}

	public static TaskTicket create(Task task) {
		return new TaskTicket(task);
	}

	public Task getTask() {
		return task;
	}
}
