package com.tencent.wscl.wsdownloader.task;

import com.tencent.wscl.wsdownloader.download.task.TaskState;
import java.util.List;

/**
 * Receives download task state changes; all callbacks are no-ops by default.
 */

public class DownloadListener {

    //Task status
    public static final int TASK_WAITING = 0x01;
    /**
     * Each list code is one above its single-task code: WAITING 0x01 and WAITING_LIST 0x02, PAUSED
     * 0x06 and PAUSED_LIST 0x07, DELETED 0x09 and DELETED_LIST 0x0A.
     */
    public static final int TASK_WAITING_LIST = 0x02;
    /**
     * Codes run from 0x01 to 0x0A without gaps, and 0 matches none of them.
     */
    public static final int TASK_RUNNING = 0x03;
    public static final int TASK_PROGRESS_CHANGED = 0x04;
    public static final  int TASK_FINISHED = 0x05;
    public static final int TASK_PAUSED = 0x06;
    public static final int TASK_PAUSED_LIST = 0x07;
    public static final int TASK_FAILED = 0x08;
    public static final int TASK_DELETED = 0x09;
    public static final int TASK_DELETED_LIST = 0x0A;


    /**
     * 等待下载
     * @param downloading
     */
    public void onWaiting(TaskState downloading){

    }

    /**
     * 所有任务等待下载
     * @param downloadingList
     */
    public void onWaiting(List<TaskState> downloadingList){

    }

    /**
     * 开始下载
     * @param downloading
     */
    public void onRunning(TaskState downloading){

    }

    /**
     * 下载中
     * @param downloading
     */
    public void onProgressChanged(TaskState downloading){

    }


    /**
     * 下载完成
     * @param downloading
     */
    public void onFinished(TaskState downloading){

    }


    /**
     * 下载失败
     * @param downloading
     */
    public void onFailed(TaskState downloading){

    }


    /**
     * 暂停下载
     * @param downloading
     */
    public void onPaused(TaskState downloading){

    }


    /**
     * 暂停所有下载
     * @param downloadingList
     */
    public void onPaused(List<TaskState> downloadingList){

    }

    /**
     * 删除下载
     * @param downloading
     */
    public void onDeleted(TaskState downloading){

    }


    /**
     * 删除所有下载
     * @param downloadingList
     */
    public void onDeleted(List<TaskState> downloadingList){

    }
}
