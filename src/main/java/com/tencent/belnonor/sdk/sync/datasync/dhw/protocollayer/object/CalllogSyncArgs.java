package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object;

import com.tencent.belnonor.sdk.defines.SyncParams;
import com.tencent.belnonor.sdk.interfaces.IEntity$ENUM_FILTER;

public class CalllogSyncArgs {

    public CalllogSyncArgs() {
        mode = 0;
        filter = IEntity$ENUM_FILTER.FILTER_CALLlOG_ALL;
    }

    /** 同步参数*/
    public SyncParams params;
    /** 同步模式*/
    public int mode;
    /** 过滤条件*/
    public IEntity$ENUM_FILTER filter;
}
