/*
 * Extends the base task state with retry, placement and scheduling settings and a per-instance
 * serial number. It writes itself to a Parcel with its own field order rather than the base
 * class's. Its CREATOR hides the base one, so unparcelling goes through DownloadTaskCreator, which
 * must read fields in exactly this order.
 */
package com.tencent.wscl.wsdownloader.download.task;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadTask extends TaskState implements Parcelable {
    public static int instanceCount = 0 ;

    public int serialNumber ;

    public int maxRetry;
    public boolean autoStart = true;
    private long lastModified = -1;
    String savePath = "";
    public long offset = 0;
    private String tag = "";
    String redirectUrl ="";
    public boolean wifiOnly = false;
    public String remark="";
    public int flags = 0;

    /**
     * Each new instance takes the current counter value and then bumps it: a counter of 3 gives
     * serialNumber 3 and leaves the counter at 4.
     */
    public DownloadTask(){
        serialNumber = instanceCount++;
    }



    public static final Parcelable.Creator CREATOR = new DownloadTaskCreator() ;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serialNumber);
        dest.writeLong(totalSize);
        dest.writeInt(errorCode);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeLong(downloadedSize);
        // Booleans travel as ints here (1 or 0), not as bytes as in the base class.
        dest.writeInt(paused ? 1 : 0);
        dest.writeString(filePath);

        dest.writeInt(maxRetry);
        dest.writeInt(autoStart ? 1 : 0);
        dest.writeString(savePath);
        dest.writeString(redirectUrl);
        dest.writeString(remark);
        dest.writeInt(wifiOnly ? 1 : 0);
        dest.writeLong(offset);
        dest.writeInt(this.flags);

    }
}
