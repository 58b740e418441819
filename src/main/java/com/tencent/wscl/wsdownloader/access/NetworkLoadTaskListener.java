/*
 * Adapts the binder's TaskState callbacks to DownloadProcess events: each override casts the state
 * to DownloadTask and forwards it to a typed overload. Running and progress events are built here
 * as STATUS_BEGIN and STATUS_PROCESS messages, reading the owner's listener on every call. Finish
 * and failure defer to noticeFinish and notifyFail, so those messages match the ones
 * DownloadProcess sends itself.
 */
package com.tencent.wscl.wsdownloader.access;

import com.tencent.wscl.util.Logger;
import com.tencent.wscl.wsdownloader.task.DownloadListener;
import com.tencent.wscl.wsdownloader.download.task.TaskState;
import com.tencent.wscl.wsdownloader.download.task.DownloadTask;

class NetworkLoadTaskListener extends DownloadListener
{
    /**
     * Its listener field is read at each event, so a listener registered after downloads start
     * still receives messages.
     */
    final DownloadProcess downloadProcess;

    NetworkLoadTaskListener(DownloadProcess downloadprocess)
    {
        super();
        downloadProcess = downloadprocess;
    }

	/**
	 * Logs speed, path, size and URL even when no listener is registered, then reports
	 * STATUS_BEGIN with the current sizes.
	 */
	public void onRunning(DownloadTask taskrequest)
    {
        Logger.info("DownloadProcess", (new StringBuilder("onRunning : ")).append(taskrequest.speed).append(" app name = ").append(taskrequest.filePath).append(" app size = ").append(taskrequest.totalSize).append(" ").append(taskrequest.url).toString());
        if (null != downloadProcess.mIDownloadProcessListener)
        {
            LDownloadMsg lDownloadMsg = new LDownloadMsg();
            lDownloadMsg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_BEGIN.toInt();
            lDownloadMsg.allSize = taskrequest.totalSize;
            lDownloadMsg.currentSize= taskrequest.downloadedSize;
            lDownloadMsg.fileName = taskrequest.filePath;
            downloadProcess.mIDownloadProcessListener.notice(lDownloadMsg);
        }
    }

	/**
	 * Fires on every progress callback and, unlike onRunning, logs nothing.
	 */
	public void onProgressChanged(DownloadTask requesttask)
    {
        if (null != downloadProcess.mIDownloadProcessListener)
        {
            LDownloadMsg lDownloadMsg = new LDownloadMsg();
            lDownloadMsg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_PROCESS.toInt();
            lDownloadMsg.allSize = requesttask.totalSize;
            lDownloadMsg.currentSize= requesttask.downloadedSize;
            lDownloadMsg.fileName = requesttask.filePath;
            downloadProcess.mIDownloadProcessListener.notice(lDownloadMsg);
        }
    }

	/**
	 * Delegates so that completed downloads and files already on disk produce the same message.
	 */
	public void onFinished(DownloadTask requesttask)
    {
        Logger.info("DownloadProcess", (new StringBuilder("onFinished : task name = ")).append(requesttask.filePath).append(" progress = ").append(requesttask.speed).toString());
        downloadProcess.noticeFinish(requesttask);
    }

	public void onFailed(DownloadTask requesttask)
    {
        Logger.info("DownloadProcess", (new StringBuilder("onFailed : task name = ")).append(requesttask.filePath).append(" progress = ").append(requesttask.speed).toString());
        downloadProcess.notifyFail(requesttask);
    }

    /**
     * The cast is what selects the DownloadTask overload; without it, the call would resolve to
     * this method again and recurse.
     */
    @Override
    public void onFailed(TaskState task)
    {
        onFailed((DownloadTask) task);
    }

    @Override
    public void onFinished(TaskState task)
    {
        onFinished((DownloadTask) task);
    }

    @Override
    public void onProgressChanged(TaskState task)
    {
        onProgressChanged((DownloadTask) task);
    }

    @Override
    public void onRunning(TaskState task)
    {
        onRunning((DownloadTask) task);
    }
}
