/*
 * Input for one download: relative file name, source URL and retry URL.
 */
package com.tencent.wscl.wsdownloader.access;

public class LDownloadInfo {
    public String fileName;
    public String fileUrl;
    public String retryUrl;
}
