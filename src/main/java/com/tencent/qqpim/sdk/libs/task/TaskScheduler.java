/*
 * Contract for queuing tasks, giving a worker its next one, and cancelling queued ones by ticket.
 */
package com.tencent.qqpim.sdk.libs.task;

public interface TaskScheduler {

	TaskTicket submitTask(Task task);

	Task pollTask(TaskWorker worker);

	boolean cancelTicket(TaskTicket ticket);
}
