/*
 * Declares the download operations: choose the target directory, register one listener, queue a
 * batch of files, cancel all or named downloads, and clear everything.
 */
package com.tencent.wscl.wsdownloader.access;

import java.util.ArrayList;
import java.util.List;

public interface IDownloadProcess {
    public void setFileDir(String fileDir);

    public void regisListener(IDownloadProcessListener listener);

    public boolean downloadFile(List<LDownloadInfo> infos);

    public void cancel();

    public void cancel(ArrayList<String> fileNames);

    public void clear();
}
