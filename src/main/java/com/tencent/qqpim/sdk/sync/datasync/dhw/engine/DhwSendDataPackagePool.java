package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 发包池：把协议包交给网络适配器发送
 */
public class DhwSendDataPackagePool {

    private INetAdapter netAdapter = null;

    public DhwSendDataPackagePool(INetAdapter netAdapter) {
        this.netAdapter = netAdapter;
    }

    public boolean sendPackage(DhwPackage packageData) {
        if (null == netAdapter || null == packageData) {
            Plog.e("DhwSendDataPackagePool", "sendPackage no adapter or package");
            return false;
        }
        return netAdapter.sendData(packageData.payload);
    }
}
