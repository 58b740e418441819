/*
 * Rebuilds a DownloadTask from a Parcel by reading fields with the same order and types that
 * DownloadTask.writeToParcel writes them, so any change there must be mirrored here. The untyped
 * Creator methods delegate to the typed helpers below.
 */
package com.tencent.wscl.wsdownloader.download.task;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadTaskCreator implements Parcelable.Creator {
    public DownloadTask fromParcel(Parcel source) {
        // The constructor takes a serial from the shared counter even though the parceled serial
        // replaces it on the next line.
        DownloadTask task = new DownloadTask();
        task.serialNumber = source.readInt() ;
        task.totalSize = source.readLong();
        task.errorCode = source.readInt();
        task.url = source.readString();
        task.fileName = source.readString();
        task.downloadedSize = source.readLong();
        // Only an int of 1 reads back as true; any other value gives false.
        task.paused = source.readInt()==1;
        task.filePath = source.readString();
        task.maxRetry = source.readInt();
        task.autoStart = source.readInt() == 1;
        task.savePath = source.readString();
        task.redirectUrl = source.readString();
        task.remark = source.readString();
        task.wifiOnly = source.readInt() == 1;
        task.offset = source.readLong();
        task.flags = source.readInt();
        return task ;
    }

    public DownloadTask[] newTaskArray(int size) {
        return new DownloadTask[size];
    }

    public Object[] newArray(int size) {
        return newTaskArray(size);
    }

    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }
}
