package com.tencent.qqpim.sdk.libs.task;

import java.util.concurrent.BlockingQueue;

public abstract class ScheduleStrategy {

	private BlockingQueue normalQueue = null;
	private BlockingQueue highQueue = null;

	/**
	 * Must be called before offerTask or pollTask2, since both getters return null until then.
	 * TaskDispatcher calls it in its constructor.
	 */
	public void setQueues(BlockingQueue normal, BlockingQueue high) {
		this.normalQueue = normal;
		this.highQueue = high;
	}

	protected BlockingQueue getNormalQueue() {
		return normalQueue;
	}

	protected BlockingQueue getHighQueue() {
		return highQueue;
	}

	/**
	 * @param task
	 *            Task to be inserted into the worker's task queue
	 * @return whether the task was queued
	 */
	public abstract boolean offerTask(Task task);

	/**
	 * @param worker
	 *            which is requesting a task to be executed on
	 * @return Task for the specified worker to be executed on
	 */
	public abstract Task pollTask2(TaskWorker worker);
}
