/*
 * Receives each LDownloadMsg; its status field tells the event kind.
 */
package com.tencent.wscl.wsdownloader.access;

public interface IDownloadProcessListener {
    public void notice(LDownloadMsg msg);
}
