/*
 * Implements TaskScheduler with a normal and a high LinkedBlockingQueue that it creates and passes
 * to the strategy, so submit, poll and cancel all act on the same two queues. Submitting offers
 * the task through the strategy, wraps it in a new TaskTicket and notifies the listener.
 * Cancelling removes the ticket's task from whichever queue still holds it.
 */
package com.tencent.qqpim.sdk.libs.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskDispatcher implements TaskScheduler {

	private BlockingQueue normalQueue = null;
	private BlockingQueue highQueue = null;
	private TaskStateListener stateListener = null;
	private ScheduleStrategy strategy = null;

	public TaskDispatcher(TaskStateListener listener, ScheduleStrategy strategy) {
		normalQueue = new LinkedBlockingQueue();
		highQueue = new LinkedBlockingQueue();
		this.stateListener = listener;
		this.strategy = strategy;
		this.strategy.setQueues(normalQueue, highQueue);
	}

	@Override
	public TaskTicket submitTask(Task task) {
		if (null == task) {
			return null;
		}
		strategy.offerTask(task);
		TaskTicket ticket = TaskTicket.create(task);
		if (null != stateListener) {
			stateListener.onTaskAdded(ticket);
		}
		return ticket;
	}

	@Override
	public Task pollTask(TaskWorker worker) {
		return strategy.pollTask2(worker);
	}

	@Override
	public boolean cancelTicket(TaskTicket ticket) {
		if (null == ticket) {
			return false;
		}
		Task task = ticket.getTask();
		if (null == task) {
			return false;
		}
		// Only tasks still waiting in a queue can be cancelled; once a worker has taken one, both
		// removes fail and false is returned.
		boolean success = normalQueue.remove(task);

		if (false == success) {
			success = highQueue.remove(task);
		}
		if (false == success) {
			return false;
		}
		if (null != stateListener) {
			stateListener.onTaskRemoved(ticket);
			// onIdle fires only after a successful removal that leaves both queues empty.
			if (isIdle()) {
				stateListener.onIdle();
			}
		}
		return true;
	}

	private boolean isIdle() {
		return (normalQueue.isEmpty() && highQueue.isEmpty());
	}
}
