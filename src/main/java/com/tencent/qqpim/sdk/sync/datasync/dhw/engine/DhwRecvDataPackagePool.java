package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import QQMPS.Wrapper;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.IDhwDef;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.SyncProtocolPackHelper;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 收包池：网络层的消息(PMessage)进入接收队列，取出时解包为DhwPackage
 */
public class DhwRecvDataPackagePool {

    private final LinkedBlockingQueue recvQueue = new LinkedBlockingQueue();
    private final SyncProtocolPackHelper packHelper = new SyncProtocolPackHelper();
    private volatile DhwPackage latestDataPackRecved = null;

    public LinkedBlockingQueue getRecvQueue() {
        return recvQueue;
    }

    /**
     * 非阻塞取包
     */
    public DhwPackage poll() {
        return toPackage((PMessage) recvQueue.poll());
    }

    /**
     * 阻塞取包，超时返回null
     */
    public DhwPackage take() {
        PMessage msg = null;
        try {
            msg = (PMessage) recvQueue.poll(IDhwDef.TIMEOUT_BLOCKING_ASK, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Plog.e("DhwRecvDataPackagePool", "take e:" + e.toString());
        }
        return toPackage(msg);
    }

    public void clear() {
        recvQueue.clear();
    }

    public DhwPackage getLatestDataPackRecved() {
        return latestDataPackRecved;
    }

    private DhwPackage toPackage(PMessage msg) {
        if (null == msg) {
            return null;
        }
        if (4099 == msg.msgId && msg.obj1 instanceof byte[]) {
            Wrapper wrapper = null;
            try {
                wrapper = packHelper.unPack((byte[]) msg.obj1);
            } catch (Throwable t) {
                Plog.e("DhwRecvDataPackagePool", "unPack t:" + t.toString());
            }
            if (null != wrapper && null != wrapper.detail) {
                if (packHelper.isDataPack(wrapper)) {
                    DhwPackage dataPack = new DhwPackage(DhwPackageType.TYPE_PACKAGE_DATA, wrapper, 4099, 0);
                    latestDataPackRecved = dataPack;
                    return dataPack;
                }
                return new DhwPackage(DhwPackageType.TYPE_PACKAGE_COMMAND, wrapper, 4099, 0);
            }
        }
        return new DhwPackage(DhwPackageType.TYPE_PACKAGE_PROCEDUE, null, msg.msgId, msg.arg1);
    }
}
