/*
 * Accepts batches of file descriptions, turns each into a DownloadTask and hands it to a
 * DownloadBinder built on first use, reporting results to one registered IDownloadProcessListener
 * as LDownloadMsg objects. Files already present under the configured directory are reported
 * finished without being queued. The binder takes the directory, callback bridge, task DAO and
 * running limit current when it is built, so setFileDir and setRunningTaskCountLimit must come
 * before the first downloadFile to reach it. Pause, cancel and query calls do nothing or return
 * empty lists until a binder exists, and clear drops both the binder and the shared instance.
 */
package com.tencent.wscl.wsdownloader.access;

import android.content.Context;

import com.tencent.belnonor.sdk.core.comm.AppContextHolder;
import com.tencent.wscl.util.Logger;
import com.tencent.wscl.wsdownloader.task.DownloadBinder;
import com.tencent.wscl.wsdownloader.task.DownloadListener;
import com.tencent.wscl.wsdownloader.storage.dao.AppDownloadTaskDao;
import com.tencent.wscl.wsdownloader.download.task.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadProcess {
    protected static final String TAG = "DownloadProcess";
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private static volatile DownloadProcess mInstance = null;
    private String mFileDir;
    IDownloadProcessListener mIDownloadProcessListener;
    private DownloadBinder mDownloadBinder;
    /**
     * Bridges binder callbacks back into this object; it is handed to the binder only when the
     * binder is first built.
     */
    DownloadListener mNetworkLoadTaskListener = new NetworkLoadTaskListener(this);
    /**
     * Copied into the binder only at creation; changing it later does not reach an existing
     * binder.
     */
    private byte mRunningTaskLimit = 10;

    /**
     * Creates the shared instance with the given context on the first call only; later calls
     * ignore their argument. After clear, the next call builds a new instance.
     */
    public static DownloadProcess getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DownloadProcess.class) {
                if (null == mInstance) {
                    mInstance = new DownloadProcess(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Each construction, including direct ones that bypass getInstance, replaces the context
     * stored in AppContextHolder.
     */
    public DownloadProcess(Context context) {
        AppContextHolder.appContext = context;
    }

    public void setFileDir(String fileDir) {
        this.mFileDir = fileDir;
    }

    public void regisListener(IDownloadProcessListener iDownloadProcessListener) {
        this.mIDownloadProcessListener = iDownloadProcessListener;
    }

    public void setRunningTaskCountLimit(byte limit) {
        this.mRunningTaskLimit = limit;
    }

    /**
     * Returns false for a null or empty list and true otherwise, even if every element is null or
     * queuing fails, since download's result is ignored. Each non-null info becomes one task:
     * fileName is the path relative to the file directory, fileUrl the URL, and retryUrl goes into
     * the task's mimeType field.
     */
    public boolean downloadFile(List<LDownloadInfo> infos) {
        if(infos!=null&&infos.size()!=0){
        	for(LDownloadInfo ldownloadinfo:infos){
        		if(ldownloadinfo==null){
        			continue ;
        		}
        		Logger.info("DownloadProcess", (String)("downloadApp() name = " + ldownloadinfo.fileName));
        		 DownloadTask dtask = new DownloadTask();
        		 dtask.filePath=ldownloadinfo.fileName;
        		 dtask.url=ldownloadinfo.fileUrl;
        		 dtask.mimeType=ldownloadinfo.retryUrl;
        		 this.download(dtask);
        	}
        	return true;
        }
        return false;
    }

    /**
     * Joins the file directory and the task's relative path, e.g. directory /sdcard/dl and path
     * a.apk give /sdcard/dl/a.apk; with no directory set, string concatenation makes the prefix
     * "null".
     */
    private boolean checkLocalHasExist(DownloadTask task) {
        String path =mFileDir + File.separator + task.filePath;
        boolean bo = new File(path).exists() && new File(path).exists();
        return bo;
    }

    /**
     * A file already on disk is reported finished at once; otherwise the binder is built and
     * configured if needed and the task is queued. Any Throwable in setup or queuing marks the
     * task with DOWNLOAD_UNCATEGORIZED_EXCEPTION and reports failure, giving false; a finished or
     * queued task gives true.
     */
    private boolean download(DownloadTask task) {
        if (this.checkLocalHasExist(task)) {
            this.noticeFinish(task);
            return true;
        }
        try {
            Logger.info("DownloadProcess", (String)("download() begin download " + task.filePath));
            if (this.mDownloadBinder == null) {
                this.mDownloadBinder = new DownloadBinder();
                this.mDownloadBinder.setFileDir(this.mFileDir);
                this.mDownloadBinder.setListener(this.mNetworkLoadTaskListener);
                AppDownloadTaskDao appDownloadTaskDao = AppDownloadTaskDao.getInstance();
                this.mDownloadBinder.setTaskDao(appDownloadTaskDao);
                this.mDownloadBinder.setRunningTaskLimit(this.mRunningTaskLimit);
            }
            this.mDownloadBinder.addTask(task);
            return true;
        }
        catch (Throwable th) {
            Logger.error("DownloadProcess", (String)("download() t = " + th.toString()));
            if (null != task) {
                task.state = ERROR_CODE.DOWNLOAD_UNCATEGORIZED_EXCEPTION;
            }
            this.notifyFail(task);
            return false;
        }
    }

    // Maps the engine's internal error codes to ERROR_CODE values; unknown codes pass through.
    private int changeErrorCode(int code) {
        int mapped = code;
        // Paired engine codes share one result, e.g. -2054 and -3054 both give
        // DOWNLOAD_SOCKET_EXCEPTION (114); an unlisted value such as 118, set by download, is
        // returned unchanged.
        switch (code) {
            case -1000: {
                mapped = ERROR_CODE.DOWNLOAD_NO_NETWORK;
                break;
            }
            case -2054:
            case -3054: {
                mapped = ERROR_CODE.DOWNLOAD_SOCKET_EXCEPTION;
                break;
            }
            case -2055:
            case -3055: {
                mapped = ERROR_CODE.DOWNLOAD_SOCKETTIMEOUT_EXCEPTION;
                break;
            }
            case -2062:
            case -3062: {
                mapped = ERROR_CODE.DOWNLOAD_UNKNOWNHOST_EXCEPTION;
                break;
            }
            case -7002: {
                mapped = ERROR_CODE.DOWNLOAD_EXCEPTION;
                break;
            }
            case -7056: {
                mapped = ERROR_CODE.DOWNLOAD_IO_EXCEPTION;
                break;
            }
            case -7001: {
                mapped = ERROR_CODE.DOWNLOAD_FILENOTFOUND_EXCEPTION;
            }
        }
        return mapped;
    }

    /**
     * Sends STATUS_SINGLE_FINSH with sizes, the relative name and the full local path, and puts
     * the task's threadCount in retryTime. For a file skipped by download, the sizes are those of
     * a freshly built task that never reached the binder. Nothing is sent without a listener or a
     * task.
     */
    final void noticeFinish(DownloadTask downloadTask) {
        if (null != this.mIDownloadProcessListener) {
            if (downloadTask == null) {
                return;
            }
            LDownloadMsg lDownloadMsg = new LDownloadMsg();
            lDownloadMsg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FINSH.toInt();
            lDownloadMsg.allSize = downloadTask.totalSize;
            lDownloadMsg.currentSize = downloadTask.downloadedSize;
            lDownloadMsg.fileName = downloadTask.filePath;
            lDownloadMsg.filePath = this.mFileDir + File.separator + downloadTask.filePath;
            lDownloadMsg.retryTime = downloadTask.threadCount;
            this.mIDownloadProcessListener.notice(lDownloadMsg);
        }
    }

    /**
     * Sends STATUS_SINGLE_FAILED with the task state passed through changeErrorCode as errorCode
     * and the task's displayName as errorMsg. Nothing is sent without a listener or a task.
     */
    final void notifyFail(DownloadTask downloadTask) {
        if (null != this.mIDownloadProcessListener) {
            if (downloadTask == null) {
                return;
            }
            LDownloadMsg lDownloadMsg = new LDownloadMsg();
            lDownloadMsg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_SINGLE_FAILED.toInt();
            lDownloadMsg.errorCode = this.changeErrorCode(downloadTask.state);
            lDownloadMsg.errorMsg = downloadTask.displayName;
            lDownloadMsg.fileName = downloadTask.filePath;
            this.mIDownloadProcessListener.notice(lDownloadMsg);
        }
    }

    /**
     * Searches running, preparing and waiting tasks, but not paused ones, and takes the first task
     * whose filePath equals each name. Unmatched names are skipped, a repeated name adds the same
     * task twice, and the binder is not called when nothing matched.
     */
    public void pause(List<String> fileNames) {
        if (this.mDownloadBinder == null) {
            return;
        }
        ArrayList<DownloadTask> arrayList = new ArrayList<DownloadTask>();
        arrayList.addAll(this.mDownloadBinder.getRunningTasks());
        arrayList.addAll(this.mDownloadBinder.getPreparingTasks());
        arrayList.addAll(this.mDownloadBinder.getWaitingTasks());
        ArrayList<DownloadTask> arrayList2 = new ArrayList<DownloadTask>();
        for (String fileName : fileNames) {
            for (DownloadTask downloadTask : arrayList) {
                if (!downloadTask.filePath.equals(fileName)) continue;
                arrayList2.add(downloadTask);
                break;
            }
        }
        if (arrayList2.size() > 0) {
            this.mDownloadBinder.pauseTasks(arrayList2);
        }
    }

    /**
     * Cancels every running, preparing and waiting task, then releases the binder. The field is
     * not cleared, so a later download queues on this same binder without reconfiguring it.
     */
    public void cancel() {
        if (this.mDownloadBinder == null) {
            return;
        }
        ArrayList<DownloadTask> arrayList = new ArrayList<DownloadTask>();
        arrayList.addAll(this.mDownloadBinder.getRunningTasks());
        arrayList.addAll(this.mDownloadBinder.getPreparingTasks());
        arrayList.addAll(this.mDownloadBinder.getWaitingTasks());
        if (arrayList != null && arrayList.size() > 0) {
            this.mDownloadBinder.cancelTasks(arrayList, true);
        }
        this.mDownloadBinder.release();
    }

    /**
     * Unlike pause, paused tasks are candidates too. The binder is released when the match count
     * equals the count of all tracked tasks, e.g. 3 names matching all 3 tasks; with nothing
     * tracked and nothing matched, 0 equals 0, so it is released then as well.
     */
    public void cancel(List<String> fileNames) {
        if (this.mDownloadBinder == null) {
            return;
        }
        ArrayList<DownloadTask> arrayList = new ArrayList<DownloadTask>();
        arrayList.addAll(this.mDownloadBinder.getRunningTasks());
        arrayList.addAll(this.mDownloadBinder.getPreparingTasks());
        arrayList.addAll(this.mDownloadBinder.getWaitingTasks());
        arrayList.addAll(this.mDownloadBinder.getPausedTasks());
        ArrayList<DownloadTask> arrayList2 = new ArrayList<DownloadTask>();
        for (String fileName : fileNames) {
            for (DownloadTask downloadTask : arrayList) {
                if (!downloadTask.filePath.equals(fileName)) continue;
                arrayList2.add(downloadTask);
                break;
            }
        }
        if (arrayList2.size() > 0) {
            this.mDownloadBinder.cancelTasks(arrayList2, true);
        }
        if (arrayList2.size() == arrayList.size()) {
            this.mDownloadBinder.release();
        }
    }

    /**
     * Returns a new list of snapshots carrying only sizes and fileName, with status and other
     * fields left at their defaults; it is empty before any binder exists.
     */
    public List getRunningTask() {
        ArrayList<LDownloadMsg> arrayList = new ArrayList<LDownloadMsg>();
        if (null == this.mDownloadBinder) {
            return arrayList;
        }
        List list = this.mDownloadBinder.getRunningTasks();
        arrayList.addAll(this.appDownloadTask2DownloadMsg(list));
        return arrayList;
    }

    /**
     * Same as getRunningTask, for paused tasks.
     */
    public List getPauseTask() {
        ArrayList<LDownloadMsg> arrayList = new ArrayList<LDownloadMsg>();
        if (null == this.mDownloadBinder) {
            return arrayList;
        }
        List list = this.mDownloadBinder.getPausedTasks();
        arrayList.addAll(this.appDownloadTask2DownloadMsg(list));
        return arrayList;
    }

    /**
     * Same as getRunningTask, for waiting tasks.
     */
    public List getWaitingTask() {
        ArrayList<LDownloadMsg> arrayList = new ArrayList<LDownloadMsg>();
        if (null == this.mDownloadBinder) {
            return arrayList;
        }
        List list = this.mDownloadBinder.getWaitingTasks();
        arrayList.addAll(this.appDownloadTask2DownloadMsg(list));
        return arrayList;
    }

    /**
     * A null or empty input gives an empty list. The raw list is cast, so every element must be a
     * DownloadTask.
     */
    private List appDownloadTask2DownloadMsg(List list) {
        LDownloadMsg lDownloadMsg;
        ArrayList<LDownloadMsg> arrayList = new ArrayList<LDownloadMsg>();
        if (list == null || list.size() == 0) {
            return arrayList;
        }
        for (DownloadTask downloadTask : (List<DownloadTask>) list) {
            lDownloadMsg = new LDownloadMsg();
            lDownloadMsg.allSize = downloadTask.totalSize;
            lDownloadMsg.currentSize = downloadTask.downloadedSize;
            lDownloadMsg.fileName = downloadTask.filePath;
            arrayList.add(lDownloadMsg);
        }
        return arrayList;
    }

    /**
     * Resets the shared instance so the next getInstance builds a new object; a reference already
     * held to this object still works and builds a new binder on its next download.
     */
    public void clear() {
        if (this.mDownloadBinder != null) {
            this.mDownloadBinder.release();
            this.mDownloadBinder = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }
}
