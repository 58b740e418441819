/*
 * Reconstructs a TaskState from a Parcel by reading the same eighteen fields, in the same order
 * and with the same types, that TaskState.writeToParcel writes. A single mismatch shifts every
 * later read.
 */
package com.tencent.wscl.wsdownloader.download.task;

import android.os.Parcel;
import android.os.Parcelable;

final class TaskStateCreator implements Parcelable.Creator {
    public TaskState createFromParcel(Parcel source) {
        TaskState state = new TaskState();
        state.url = source.readString();
        // A written byte of 1 reads back as true; any other byte gives false.
        state.paused = source.readByte() == 1;
        state.errorCode = source.readInt();
        state.filePath = source.readString();
        state.fileName = source.readString();
        state.totalSize = source.readLong();
        state.downloadedSize = source.readLong();
        state.speed = source.readFloat();
        state.md5 = source.readString();
        state.canResume = source.readByte() == 1;
        state.retryCount = source.readInt();
        state.state = source.readInt();
        state.cookie = source.readString();
        state.priority = source.readInt();
        state.description = source.readString();
        state.mimeType= source.readString();
        state.silent = source.readByte() == 1;
        state.extra = source.readString();
        return state ;
    }

    /**
     * Supplies typed arrays when a Parcel reads an array of these objects.
     */
    public TaskState[] newArray(int size) {
        return new TaskState[size];
    }
}
