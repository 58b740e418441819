/*
 * Receives the Shark reply to a sync profile request, maps it into the result object shared with
 * SyncProfile, and releases the semaphore that SyncProfile's caller is blocked on.
 */
package com.tencent.qqpim.sdk.sync.synclog;

import NORVANO.SyncProfileGetResp;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.sdk.accesslayer.def.SyncProfileResult;

import java.util.concurrent.Semaphore;

import meri.service.ISharkCallBack;

class SyncProfileCallback implements ISharkCallBack {
    final SyncProfile syncProfile;
    final SyncProfileResult result;
    final Semaphore semaphore;

    SyncProfileCallback(SyncProfile syncProfile, SyncProfileResult syncProfileResult, Semaphore semaphore) {
        this.syncProfile = syncProfile;
        result = syncProfileResult;
        this.semaphore = semaphore;
    }

    @Override
    public void onFinish(int seq, int state, int code, int cmdId, JceStruct resp) {
        // Only a successful reply of the expected type is mapped; in any other case the result
        // fields are left as they were, and the caller is still woken below.
        if (code == 0 && resp != null && resp instanceof SyncProfileGetResp) {
            SyncProfileGetResp profileGetResp = (SyncProfileGetResp) resp;
            switch (profileGetResp.result) {
                case 0:
                    result.result = 0;
                    result.lastSyncTime = profileGetResp.lastBackupTime;
                    break;
                // Server result 1 becomes -1 and any other nonzero value becomes -2, so 5 gives
                // -2; both cases set lastSyncTime to -1.
                case 1:
                    result.result = -1;
                    result.lastSyncTime = -1;
                    break;
                default:
                    result.result = -2;
                    result.lastSyncTime = -1;
                    break;
            }
        }

        // Always wake the waiting caller, also on a failed request
        semaphore.release();
    }
}
