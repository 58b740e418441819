/*
 * Carries the call-log sync settings: the data type, a mode, a filter and a per-package item
 * count.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import com.tencent.belnonor.sdk.defines.DataType;
import com.tencent.belnonor.sdk.interfaces.IEntity;

public class CalllogSyncArgs {

    /**
     * Starts mode at 0 and the filter at all call logs; params stays null and packageSize stays 0.
     */
    public CalllogSyncArgs() {
        mode = 0;
        filter = IEntity.ENUM_FILTER.FILTER_CALLlOG_ALL;
    }

    /** 同步参数*/
    public DataType params;
    /** 同步模式*/
    public int mode;
    /** 过滤条件*/
    public IEntity.ENUM_FILTER filter;
    /** 每包条数，0为全部一次同步*/
    public int packageSize;
}
