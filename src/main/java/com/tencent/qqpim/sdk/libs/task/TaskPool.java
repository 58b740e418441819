/*
 * Operations to submit, reschedule and discard tasks by ticket.
 */
package com.tencent.qqpim.sdk.libs.task;

public interface TaskPool {

	TaskTicket reschedule(TaskTicket ticket, Task task);

	boolean discardTicket(TaskTicket ticket);

	TaskTicket submit(Task task);
}
