/*
 * Holds the mutable status of one download, including source, target file, sizes, progress, retry
 * and display settings, and writes a subset of it to an Android Parcel. writeToParcel and
 * TaskStateCreator must agree on field order and types, because a Parcel carries no field names.
 * Fields that are not written, such as threadCount, networkType and the transient ones, come back
 * at their defaults after a round trip.
 */
package com.tencent.wscl.wsdownloader.download.task;

import android.os.Parcel;
import android.os.Parcelable;
import com.tencent.wscl.wsdownloader.download.model.NetworkType;

public class TaskState  implements Parcelable {


    public int threadCount;
    public String url;
    public boolean paused = false ;//是否暂停
    /**
     * These negative defaults mark a value that has not yet been set, so a totalSize of -1 stays
     * distinct from a real size of 0.
     */
    public int errorCode = -2;
    public String filePath;
    public String fileName ;
    public boolean canResume = false;//是否可以断点续传
    public long totalSize = -1;
    public long downloadedSize;
    public float speed;
    public String md5;
    public int retryCount;
    public String extra;
    public int state = 0 ;
    public String cookie = "" ;
    public int priority = -1;
    public String description = "";
    public String mimeType ;
    public boolean silent = false;


    /**
     * transient affects only Java serialization; these fields are also left out of the Parcel.
     */
    public transient Thread workerThread;
    public transient String displayName = "";

    public NetworkType networkType;


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Booleans are written as single bytes, 1 for true and 0 for false.
        dest.writeByte(this.paused ? (byte) 1 : (byte) 0);
        dest.writeInt(this.errorCode);
        dest.writeString(this.filePath);
        dest.writeString(this.fileName);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.downloadedSize);
        dest.writeFloat(this.speed);
        dest.writeString(this.md5);
        dest.writeByte(this.canResume ? (byte) 1 : (byte) 0);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.state);
        dest.writeString(this.cookie);
        dest.writeInt(this.priority);
        dest.writeString(this.description);
        dest.writeString(this.mimeType);
        dest.writeByte(this.silent? (byte) 1 : (byte) 0);
        dest.writeString(this.extra);

    }

    public static final Parcelable.Creator CREATOR = new TaskStateCreator() ;

}
