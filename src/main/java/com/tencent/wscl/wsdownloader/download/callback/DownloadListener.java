/*
 * Callback interface for download events: progress with a state, state changes, per-thread chunk
 * results, and task completion with an exception argument.
 */
package com.tencent.wscl.wsdownloader.download.callback;

import com.tencent.wscl.wsdownloader.download.error.DownloadIOException;

public  interface DownloadListener {
    void onProgress(int state,long progress) ;

    void onStateChanged(int state);

    void onChunkReceived(int thread, DownloadIOException ex);

    void onTaskFinished(DownloadIOException ex);

}
