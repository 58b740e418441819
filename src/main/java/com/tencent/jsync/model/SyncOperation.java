/*
 * Pairs an operation kind with one usage record and carries both across Android Parcels. The kind
 * travels as its enum ordinal, and -1 stands for a null kind.
 */
package com.tencent.jsync.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.jsync.report.db.SoftUseInfo;

public class SyncOperation implements Parcelable {

    private final OperationType type;
    private final SoftUseInfo entity;

    public SyncOperation(OperationType type, SoftUseInfo entity) {
        this.type = type;
        this.entity = entity;
    }

    public SoftUseInfo getEntity() {
        return entity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the ordinal ties the parcel format to the declaration order of OperationType, so
        // reordering the enum changes how parcels are read back.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeParcelable(this.entity, flags);
    }

    protected SyncOperation(Parcel in) {
        int tmpType = in.readInt();
        // -1 is read back as null, and any other value indexes values(), so an out-of-range
        // ordinal throws.
        this.type = tmpType == -1 ? null : OperationType.values()[tmpType];
        this.entity = in.readParcelable(SoftUseInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new SyncOperationCreator();
}
