package com.tencent.jsync.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncOperationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SyncOperation(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SyncOperation[size];
    }
}
