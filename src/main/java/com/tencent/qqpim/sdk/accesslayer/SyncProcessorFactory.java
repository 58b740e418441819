package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.SyncClassIndex;
import com.tencent.belnonor.sdk.utils.ClassInstanceBuilder;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessor;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.ISyncProcessorObsv;

/**
 * 用于实例化同步处理器的工厂方法
 */
public class SyncProcessorFactory {

    /**
     * 实例化同步处理器（目前只有Dhw协议的实现）
     * @param context 上下文
     * @param obsv 同步状态的观察者
     * @param type 同步处理器类型
     * @return ISyncProcessor 同步处理器实例
     */
    public static ISyncProcessor getSyncProcessor(Context context, ISyncProcessorObsv obsv, int type) {
        return (ISyncProcessor) ClassInstanceBuilder.newInstanceFromString2(
                ClassNameTable.getSyncClassName2(SyncClassIndex.E_CLASS_INDEX_DhwSyncProcessor.getIndex()),
                new Object[]{context, obsv}, new Class[]{Context.class, ISyncProcessorObsv.class});
    }
}
