/*
 * Plain holder pairing a thread index with a byte range and file path.
 */
package com.tencent.wscl.wsdownloader.download.model;

public class ProgressRecord{
    public int threadIndex;
    public long startOffset;
    public long endOffset;
    public String filePath;
}
