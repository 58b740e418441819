/*
 * Handles the file side of download tasks. Each TaskState's fileName serves as a directory, and
 * with filePath it names the target file; partial data lives at that path plus ".qdld". start,
 * resume and delete first stop and detach any existing workerThread. start and resume then build a
 * new DownloadThread with this object as its listener and store it in workerThread without running
 * it. finish moves the ".qdld" file onto the target, and the inherited downloadDir is created on
 * demand and used as the default directory.
 */
package com.tencent.wscl.wsdownloader.task;

import com.tencent.wscl.wsdownloader.core.engine.piece.DownloadThread;
import com.tencent.wscl.wsdownloader.download.task.TaskState;
import java.io.File;
import java.util.List;

/**
 * 回调方法
 * 
 */
public class DownloadCallback extends DownloadHandler {
	@Override
	protected void start(TaskState downloading) {
		// Stopping and clearing the old worker first leaves only the new thread attached to the
		// task.
		if (null != downloading.workerThread) {
			((DownloadThread) downloading.workerThread).stop(true);
			downloading.workerThread = null;
		}
		// 文件目录
		if (null == downloading.fileName || downloading.fileName.length() == 0) {
			// With fileName "/sd/dl" and filePath "a.apk", the target is /sd/dl/a.apk and the
			// partial file is /sd/dl/a.apk.qdld.
			downloading.fileName = downloadDir;
		}
		ensureDirExists();

		// Both files are removed, so a start always begins from nothing; downloadedSize is reset
		// below to match.
		String cacheFileName = downloading.fileName + File.separator + downloading.filePath;
		String tempFileName = cacheFileName + ".qdld";
		File cacheFile = new File(cacheFileName);
		if (cacheFile.exists()) {
			cacheFile.delete();
		}
		File tempFile = new File(tempFileName);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		downloading.downloadedSize = 0;

		DownloadThread downloadThread = new DownloadThread(downloading, false, tempFileName);
		downloadThread.setListener(this);
		downloading.workerThread = downloadThread;
	}

    @Override
    protected void checkExisting(TaskState downloading) {
        // Unlike start, which stops with true, this stops the worker with false.
        if (null != downloading.workerThread) {
            ((DownloadThread) downloading.workerThread).stop(false);
            downloading.workerThread = null;
        }
        String downloadFileName = downloading.fileName + File.separator + downloading.filePath;
        File downloadFile = new File(downloadFileName);
        if (downloadFile.exists() && downloadFile.length() == downloading.totalSize && downloading.totalSize > 0) {
            return;
        }
    }

    @Override
    protected void resume(TaskState downloading) {
        if (null != downloading.workerThread) {
            ((DownloadThread) downloading.workerThread).stop(false);
            downloading.workerThread = null;
        }
        ensureDirExists();

        String downloadFileName = downloading.fileName + File.separator + downloading.filePath;
        String tempFileName = downloadFileName + ".qdld";
        File tempFile = new File(tempFileName);
        File downloadFile = new File(downloadFileName);
        if (!downloading.paused) {
            // 不是手动暂停: 将.qdld临时文件改名为.bk后删除
            String tempFile1 = downloadFileName + ".bk";
            File tempFIle2 = new File(tempFile1);
            // A stale ".bk" file is cleared so the rename target is free; the renamed partial file
            // is then deleted, so an unpaused task restarts from zero.
            if (tempFIle2.exists()) {
                tempFIle2.delete();
            }
            tempFile.renameTo(tempFIle2);

            File tempFile2 = new File(tempFile1);
            if (tempFile2.exists()) {
                tempFile2.delete();
            }
            new File(tempFileName);
        }
        // When the target is already complete, the thread is handed the target path instead of the
        // ".qdld" path.
        if (downloadFile.exists() && downloadFile.length() == downloading.totalSize && downloading.totalSize > 0) {
            // 文件已完整
            tempFileName = downloadFileName;
        } else {
            File tempFile2 = new File(tempFileName);
            // With no partial file there is nothing to continue, so size, speed and md5 start
            // over.
            if (!tempFile2.exists()) {
                downloading.downloadedSize = 0;
                downloading.speed = 0;
                downloading.md5 = "";
            }
        }
        // speed holds the fraction done, e.g. 300 of 1200 bytes gives 0.25; a totalSize of zero or
        // less gives 0 instead of dividing by it.
        if (downloading.totalSize > 0){
            downloading.speed  = ((float) downloading.downloadedSize) / downloading.totalSize;
        } else {
            downloading.speed = 0;
        }
        DownloadThread downloadThread;
        // The thread gets true only for a task paused by hand that already has bytes; every other
        // case uses false, as start does.
        if (downloading.paused && downloading.downloadedSize != 0) {
            downloadThread = new DownloadThread(downloading, true, tempFileName);
        }else {
            downloadThread = new DownloadThread(downloading,false,tempFileName);
        }
        downloadThread.setListener(this);
        downloading.workerThread = downloadThread;
    }

    @Override
    protected void delete(TaskState downloading) {
        // The worker is stopped and detached before its files are removed.
        checkExisting(downloading);
        String cacheFileName = downloading.fileName + File.separator + downloading.filePath;
        File cacheFile = new File(cacheFileName);

        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        String tempFileName = cacheFileName + ".qdld";
        File tempFile = new File(tempFileName);

        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    @Override
    protected void deleteAll(List<TaskState> downloadingList) {
        int listCount= downloadingList.size();
        // Each task is deleted in list order; an empty list does nothing.
        for (int i =0; i < listCount; i++) {
            delete(downloadingList.get(i));
        }
    }

    @Override
    protected void finish(TaskState downloading) {
        renameTempFile(downloading);
    }


    private void renameTempFile(TaskState downloading) {
        String downloadFileName = downloading.fileName + File.separator + downloading.filePath;
        File downloadFile = new File(downloadFileName);

        String tempFileName = downloadFileName + ".qdld";
        File tempFile = new File(tempFileName);

        // The target is replaced only when a ".qdld" file exists; any existing target is deleted
        // first so the rename does not collide with it.
        if (tempFile.exists()) {
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
            tempFile.renameTo(downloadFile);
        }
    }


    private void ensureDirExists() {
        File f = new File(downloadDir);
        // mkdirs also creates missing parent directories; only downloadDir is made here, not a
        // custom fileName directory.
        if (!f.exists()) {
            f.mkdirs();
        }
    }


}
