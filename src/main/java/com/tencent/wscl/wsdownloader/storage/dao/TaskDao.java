/*
 * Declares the storage operations for download task records: setting a storage path, adding and
 * removing single or batched tasks, loading them all, and clearing.
 */
package com.tencent.wscl.wsdownloader.storage.dao;

import com.tencent.wscl.wsdownloader.download.task.TaskState;

import java.util.List;

public interface TaskDao
{
	public void setStoragePath(String path);

	public boolean addTaskInfo(TaskState info);
	public boolean removeTaskInfo(TaskState info);

	public boolean addTasks(List tasks);
	public boolean addTasksWithMode(List tasks, int mode);
	public boolean removeTasks(List tasks);
	public List loadTasks();

	public void clear();
}
