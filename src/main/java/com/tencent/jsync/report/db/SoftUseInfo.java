/*
 * Holds one feature-usage record: feature id, the lc string, network type, success flag, failure
 * reason, a count in time, the event timestamp in currentTime, process and free-form paramValues.
 * SoftUseInfoDao stores it as a table row, ReportManager groups it and turns it into report items,
 * and it can travel as a Parcelable.
 */
package com.tencent.jsync.report.db;

import android.os.Parcel;
import android.os.Parcelable;

public class SoftUseInfo implements Parcelable {
    /**
     * Neither this field nor extraInts has an accessor; both are only carried through the parcel
     * and are never stored by the DAO.
     */
    private int reserved;//保留字段，备用
    private int featureId;//feature ID

    private String lc;

    private int netType;//所处网络环境

    private int succ;//操作是否成功
    private int failReason;//失败原因
    /**
     * Use count; ReportManager adds counts together when it merges same-day records and reports
     * the result under key 1102.
     */
    private int time;
    /**
     * Epoch milliseconds; ReportManager derives the day from this value and reports it in seconds.
     */
    private long currentTime;//发生时间
    private long process;
    private String paramValues;//扩展信息
    private int[] extraInts;

    /**
     * lc and paramValues start as empty strings, whereas a record read from the database or from a
     * parcel may carry null in them.
     */
    public SoftUseInfo() {
        lc = "";
        paramValues = "";
    }

    public void setFeatureId(int featureId) {
        this.featureId = featureId;
    }

    public int getFeatureId() {
        return featureId;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getLc() {
        return lc;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public int getNetType() {
        return netType;
    }

    public void setSucc(int succ) {
        this.succ = succ;
    }

    public int getSucc() {
        return succ;
    }

    public void setFailReason(int failReason) {
        this.failReason = failReason;
    }

    public int getFailReason() {
        return failReason;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setProcess(long process) {
        this.process = process;
    }

    public long getProcess() {
        return process;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }

    public String getParamValues() {
        return paramValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly, because a parcel is read
        // back by position.
        dest.writeInt(this.reserved);
        dest.writeInt(this.featureId);
        dest.writeString(this.lc);
        dest.writeInt(this.netType);
        dest.writeInt(this.succ);
        dest.writeInt(this.failReason);
        dest.writeInt(this.time);
        dest.writeLong(this.currentTime);
        dest.writeLong(this.process);
        dest.writeString(this.paramValues);
        dest.writeIntArray(this.extraInts);
    }

    protected SoftUseInfo(Parcel in) {
        this.reserved = in.readInt();
        this.featureId = in.readInt();
        this.lc = in.readString();
        this.netType = in.readInt();
        this.succ = in.readInt();
        this.failReason = in.readInt();
        this.time = in.readInt();
        this.currentTime = in.readLong();
        this.process = in.readLong();
        this.paramValues = in.readString();
        // createIntArray gives null when a null array was written, so a null extraInts stays null.
        this.extraInts = in.createIntArray();
    }

    public static final Parcelable.Creator CREATOR = new SoftUseInfoCreator();
}
