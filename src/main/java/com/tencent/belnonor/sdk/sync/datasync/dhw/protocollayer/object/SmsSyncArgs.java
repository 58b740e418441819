/*
 * Carries the SMS export filter: a category, an optional list of thread ids and a time range given
 * as two longs. It is held by ProtocolSettingObj and read through plain getters and setters.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import java.util.ArrayList;

public class SmsSyncArgs {

    /**
     * Sets the thread list to null, which Java's default already gives; every other field starts
     * at 0.
     */
    public SmsSyncArgs() {
        threadIdList = null;
    }

    /** 希望导出的短信属于哪种分类 */
    private int subType;

    /** 需要同步的短信的线程 */
    private ArrayList threadIdList;

    /** 希望导出的短信的开始时间 */
    private long starTime;

    /** 希望导出的短信的结束时间 */
    private long endTime;

    /**
     * Returns null until setThreadIdList is called, so callers must handle a missing list.
     */
    public ArrayList getThreadIdList() {
        return threadIdList;
    }

    /**
     * Keeps the caller's list reference, so later changes by the caller are visible here.
     */
    public void setThreadIdList(ArrayList threadIdList) {
        this.threadIdList = threadIdList;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getStarTime() {
        return starTime;
    }

    /**
     * Stored as given; nothing checks that it comes before endTime.
     */
    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Stored as given; 0 stays the value if never set.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

}
