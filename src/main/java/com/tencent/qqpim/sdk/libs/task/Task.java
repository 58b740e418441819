/*
 * Base for schedulable work. Its priority field picks a queue in NormalScheduleStrategy and orders
 * tasks through compareTo. The byte counters return 0 unless overridden.
 */
package com.tencent.qqpim.sdk.libs.task;

public abstract class Task implements Comparable {

	private int priority = 0;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public abstract void execute();

	public abstract TaskTicket schedule(Task task);

	public abstract void cancel();

	public int comparePriority(Task second) {
		if (null == second) {
			return 1;
		}
		int thisPri = priority;
		int otherPri = second.getPriority();
		// Positive when this task has the higher priority, for example 10 against 0 gives 10; a
		// null argument counts as lower.
		return (thisPri - otherPri);
	}
	
	public long getUploadedBytes() {
		return 0;
	}
	
	public long getDownloadedBytes() {
		return 0;
	}

	@Override
	public int compareTo(Object other) {
		// Passing a non-Task throws ClassCastException from the cast.
		return comparePriority((Task) other);
	}
}
