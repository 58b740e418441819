/*
 * Routes tasks between two blocking queues using a priority threshold of 10. offerTask uses the
 * task's priority, and pollTask2 uses the worker's Thread priority, which is at most 10, so only
 * workers at maximum thread priority take from the high queue. setQueues must run before either
 * method.
 */
package com.tencent.qqpim.sdk.libs.task;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.concurrent.BlockingQueue;

public class NormalScheduleStrategy extends ScheduleStrategy {

	@Override
	public boolean offerTask(Task task) {
		boolean isInsertOk = false;
		int taskPri = task.getPriority();
		BlockingQueue queue = null;
		if (10 <= taskPri) {
			queue = getHighQueue();
		} else {
			queue = getNormalQueue();
		}
		try {
			queue.put(task);// 阻塞方式添加
			isInsertOk = true;
		} catch (InterruptedException e) {
			// interrupted: the task is reported as not queued
		}
		// Returns false only when the blocking put was interrupted.
		return isInsertOk;
	}

	@Override
	public Task pollTask2(TaskWorker worker) {
		Task task = null;
		BlockingQueue queue = null;
		if (10 <= worker.getPriority()) {
			queue = getHighQueue();
		} else {
			queue = getNormalQueue();
		}
		try {
			// Blocks until a task is available; an interrupt returns null, which TaskProcessor
			// skips.
			task = (Task) queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
			Plog.e("NormalScheduleStrategy", "pollTask():" + e.toString());
		}
		return task;
	}
}
