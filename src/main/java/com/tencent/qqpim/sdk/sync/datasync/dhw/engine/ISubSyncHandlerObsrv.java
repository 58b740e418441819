/*
 * Services a sub-sync handler calls on its owner. They cover sending with or without waiting for a
 * reply, receiving with optional blocking and retry, acking or resending by sequence number,
 * connecting and reconnecting, the get-stuff send throttle, and state-change reports.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;

public interface ISubSyncHandlerObsrv {

    public void doPackageReSend(int resendSeqNo);

    public void onPackageRecvAck(int seqno);

    public boolean sendPackage(DhwPackage packageData);

    public boolean sendPackageWithRes(DhwPackage packageData);

    public DhwPackage waitingGetRecvPackageAndRetry();

    public DhwPackage getRecvPackageAndRetry();

    public DhwPackage waitingGetRecvPackage();

    public DhwPackage getRecvPackage();

    public int onReConnect(int isBlockFromMainThread);

    public int connectNet();

    public boolean isNeedGetStuff();

    public void setGetStuffFrequency(int value);

    public void notifyObsrvStateChanged(final int major, final int minor, final int more, final Object reserve1,
                                        final Object reserve2);
}
