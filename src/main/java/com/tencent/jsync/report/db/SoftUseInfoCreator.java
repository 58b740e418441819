package com.tencent.jsync.report.db;

import android.os.Parcel;
import android.os.Parcelable;

public class SoftUseInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new SoftUseInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SoftUseInfo[size];
    }
}
