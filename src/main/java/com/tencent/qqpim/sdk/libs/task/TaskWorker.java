package com.tencent.qqpim.sdk.libs.task;

public abstract class TaskWorker extends Thread {

	/**
	 * False until shutdown sets it. It is volatile so the worker thread sees the change made from
	 * another thread.
	 */
	private volatile boolean running = false;
	private boolean keepAlive = true;
	private TaskScheduler scheduler = null;
	private Task currentTask = null;

	protected TaskWorker(ThreadGroup group, String name, TaskScheduler scheduler) {
		super(group, name);
		init();
		setScheduler(scheduler);
	}

	/**
	 * Creates an <code>TaskTicket</code> for task to be runned on
	 * this <code>TaskWorker</code>
	 * 
	 * @param task
	 *            <code>Task</code> to be runned on this
	 *            <code>TaskWorker</code>
	 * @return created <code>TaskTicket</code>
	 */
	public abstract TaskTicket createTicket(Task task);

	protected void init() {
		setKeepAlive(true);
		setRunning(false);
	}

	/**
	 * The flag is set before the interrupt, so the woken worker sees it. The interrupt wakes a
	 * worker blocked in a queue take or a sleep so it can recheck isRunning. After this,
	 * getScheduler returns null.
	 */
	public void shutdown() {
		setRunning(true);
		setScheduler(null);
		interrupt();
	}

	/**
	 * @return true if <code>shutdown</code> is invoked on the <code>
	 *         TaskWorker</code>
	 * @see shutdown
	 */
	public boolean isRunning() {
		return running;
	}

	private void setRunning(boolean running) {
		this.running = running;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	protected TaskScheduler getScheduler() {
		return scheduler;
	}

	private void setScheduler(TaskScheduler scheduler) {
		this.scheduler = scheduler;
	}

	public Task getCurrentTask() {
		return currentTask;
	}

	public void setCurrentTask(Task task) {
		currentTask = task;
	}
}
