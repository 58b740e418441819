/*
 * Mutable holder for one indexed chunk of a file's bytes.
 */
package com.tencent.wscl.wsdownloader.download.model;

public  class DataBlock{
    public String fileName;
    public int index;
    public byte[] data;
    public long size;
    public boolean finished;
}
