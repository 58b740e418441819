/*
 * Worker thread that keeps taking tasks from its scheduler and executing them on its own thread,
 * pausing 30 ms after each. The loop runs while isRunning() is false; TaskWorker.shutdown sets
 * that flag to true, clears the scheduler and interrupts the thread.
 */
package com.tencent.qqpim.sdk.libs.task;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class TaskProcessor extends TaskWorker {

	public TaskProcessor(ThreadGroup group, String name, TaskScheduler scheduler) {
		super(group, name, scheduler);
	}

	@Override
	public TaskTicket createTicket(Task task) {
		// Always returns null.
		return null;
	}

	@Override
	public void run() {
		// Exits once shutdown has set the running flag; errors in a pass are logged and the loop
		// continues.
		while (!isRunning()) {
			try {
				// Thread.interrupted clears a pending interrupt, and that pass then does no work.
				if (Thread.interrupted()) {
					;
				} else {
					runNextTask();
				}
			} catch (InterruptedException e) {
				Plog.e("TaskProcessor", "run error = " + e.toString());
			} catch (Throwable t) {
				Plog.e("TaskProcessor", "run t = " + t.toString());
			}
		}
	}

	private void runNextTask() throws InterruptedException {
		// Blocks in the strategy until a task arrives, or gets null after an interrupt.
		Task nextTask = getScheduler().pollTask(this);
		if (null != nextTask) {
			nextTask.execute();
		}
		sleep(30);
	}
}
