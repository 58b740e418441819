package com.tencent.wscl.wsdownloader.task;

import com.tencent.wscl.wsdownloader.core.engine.callback.DownloadCallback;
import com.tencent.wscl.wsdownloader.download.task.DownloadTask;
import com.tencent.wscl.wsdownloader.download.task.TaskState;
import com.tencent.wscl.wsdownloader.storage.dao.TaskDao;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 下载任务调度: 等待队列 -> 准备中 -> 下载中, 同时下载的任务数受限
 *
 */
public abstract class DownloadHandler implements DownloadCallback {

    /**
     * 文件保存目录
     */
    protected String downloadDir;

    private DownloadListener listener;

    private TaskDao taskDao;

    /**
     * 同时下载的任务数上限
     */
    private byte runningTaskLimit = 1;

    private final LinkedList<DownloadTask> waitingTasks = new LinkedList<DownloadTask>();

    /**
     * 已启动但还没有下载进度的任务
     */
    private final LinkedList<DownloadTask> preparingTasks = new LinkedList<DownloadTask>();

    private final LinkedList<DownloadTask> runningTasks = new LinkedList<DownloadTask>();

    private final LinkedList<DownloadTask> pausedTasks = new LinkedList<DownloadTask>();

    /**
     * 新建下载线程(删除旧文件)
     */
    protected abstract void start(TaskState downloading);

    /**
     * 停止下载线程, 保留已下载的数据
     */
    protected abstract void checkExisting(TaskState downloading);

    /**
     * 按已下载的记录新建下载线程
     */
    protected abstract void resume(TaskState downloading);

    protected abstract void delete(TaskState downloading);

    protected abstract void deleteAll(List<TaskState> downloadingList);

    /**
     * 下载完成, 临时文件改为正式文件
     */
    protected abstract void finish(TaskState downloading);

    public void setFileDir(String fileDir) {
        this.downloadDir = fileDir;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setTaskDao(TaskDao taskDao) {
        this.taskDao = taskDao;
        // 任务文件与下载文件放在同一目录
        taskDao.setStoragePath(downloadDir);
    }

    public void setRunningTaskLimit(byte limit) {
        this.runningTaskLimit = limit;
    }

    /**
     * 添加任务; 同一文件已暂停时继续该任务, 已在队列中时不重复添加
     */
    public synchronized void addTask(DownloadTask task) {
        for (DownloadTask queued : allTasks()) {
            if (queued.filePath.equals(task.filePath)) {
                if (!pausedTasks.remove(queued)) {
                    return;
                }
                task = queued;
                break;
            }
        }
        waitingTasks.add(task);
        taskDao.addTaskInfo(task);
        listener.onWaiting(task);
        schedule();
    }

    public synchronized List<DownloadTask> getRunningTasks() {
        return new ArrayList<DownloadTask>(runningTasks);
    }

    public synchronized List<DownloadTask> getPreparingTasks() {
        return new ArrayList<DownloadTask>(preparingTasks);
    }

    public synchronized List<DownloadTask> getWaitingTasks() {
        return new ArrayList<DownloadTask>(waitingTasks);
    }

    public synchronized List<DownloadTask> getPausedTasks() {
        return new ArrayList<DownloadTask>(pausedTasks);
    }

    /**
     * 暂停任务: 停止下载线程, 保留临时文件和分片记录
     */
    public synchronized void pauseTasks(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            if (!removeActive(task)) {
                continue;
            }
            checkExisting(task);
            pausedTasks.add(task);
            taskDao.addTaskInfo(task);
            listener.onPaused(task);
        }
        schedule();
    }

    /**
     * 取消任务
     * @param deleteFiles 是否删除已下载的文件
     */
    public synchronized void cancelTasks(List<DownloadTask> tasks, boolean deleteFiles) {
        List<TaskState> canceled = new ArrayList<TaskState>();
        for (DownloadTask task : tasks) {
            if (!removeActive(task) && !pausedTasks.remove(task)) {
                continue;
            }
            checkExisting(task);
            canceled.add(task);
            taskDao.removeTaskInfo(task);
            listener.onDeleted(task);
        }
        if (deleteFiles && canceled.size() > 0) {
            deleteAll(canceled);
        }
        schedule();
    }

    /**
     * 停止所有下载线程并清空队列; 任务文件保留
     */
    public synchronized void release() {
        for (DownloadTask task : allTasks()) {
            checkExisting(task);
        }
        waitingTasks.clear();
        preparingTasks.clear();
        runningTasks.clear();
        pausedTasks.clear();
    }

    @Override
    public void onTaskStateChanged(TaskState state) {
        DownloadTask task = (DownloadTask) state;
        synchronized (this) {
            // 已被暂停或取消(停止)的旧线程结束时也会回调, 忽略; 其余未完成的都是失败
            if (Thread.currentThread() != task.workerThread || !removeActive(task)) {
                return;
            }
            task.workerThread = null;
            if (task.errorCode == 3) {
                finish(task);
                taskDao.removeTaskInfo(task);
                listener.onFinished(task);
            } else {
                taskDao.removeTaskInfo(task);
                listener.onFailed(task);
            }
            schedule();
        }
    }

    @Override
    public void onTaskProgress(TaskState state) {
        DownloadTask task = (DownloadTask) state;
        synchronized (this) {
            if (preparingTasks.remove(task)) {
                runningTasks.add(task);
            }
        }
        listener.onProgressChanged(task);
    }

    /**
     * 有空位时启动等待中的任务: 已有下载数据的继续下载, 否则重新下载
     */
    private void schedule() {
        while (preparingTasks.size() + runningTasks.size() < runningTaskLimit && waitingTasks.size() > 0) {
            DownloadTask task = waitingTasks.removeFirst();
            if (task.downloadedSize > 0) {
                resume(task);
            } else {
                start(task);
            }
            preparingTasks.add(task);
            task.workerThread.start();
            listener.onRunning(task);
        }
    }

    private boolean removeActive(DownloadTask task) {
        return waitingTasks.remove(task) || preparingTasks.remove(task) || runningTasks.remove(task);
    }

    private List<DownloadTask> allTasks() {
        List<DownloadTask> list = new ArrayList<DownloadTask>(waitingTasks);
        list.addAll(preparingTasks);
        list.addAll(runningTasks);
        list.addAll(pausedTasks);
        return list;
    }
}
