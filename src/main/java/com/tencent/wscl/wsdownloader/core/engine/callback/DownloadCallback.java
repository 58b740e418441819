package com.tencent.wscl.wsdownloader.core.engine.callback;

import com.tencent.wscl.wsdownloader.download.task.TaskState;

/**
 * 下载引擎回调
 *
 */
public interface DownloadCallback {

    /**
     * 任务结束: errorCode 3 完成, 2 失败, 1 停止
     * @param task
     */
    void onTaskStateChanged(TaskState task);

    /**
     * 下载进度变化
     * @param task
     */
    void onTaskProgress(TaskState task);
}
