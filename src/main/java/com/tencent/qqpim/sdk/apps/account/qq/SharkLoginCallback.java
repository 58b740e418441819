/*
 * Receives the Shark reply for an SDK login, copies its result and login key into the model and
 * the shared account info, and releases the semaphore that qqSDKlogin is waiting on.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import NORVANO.SyncLoginResp;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;

import java.util.concurrent.Semaphore;

import meri.service.ISharkCallBack;

class SharkLoginCallback implements ISharkCallBack {

    final QQLoginSDKModel model;
    final Semaphore semaphore;

    SharkLoginCallback(QQLoginSDKModel model, Semaphore semaphore) {
        this.model = model;
        this.semaphore = semaphore;
    }

    @Override
    public void onFinish(int rspUin, int cmdId, int result, int seq, JceStruct rspBody) {
        // Every branch releases the semaphore; without that, qqSDKlogin would block indefinitely.
        if (cmdId == 17019 && rspBody != null) {
            // A body of another type leaves mLoginResult at its reset value of 201, yet the
            // waiting thread is still released.
            if (rspBody instanceof SyncLoginResp) {
                SyncLoginResp resp = (SyncLoginResp) rspBody;
                model.mLoginResult = resp.result;
                IAccountInfo account = AccountInfoFactory.getAccountInfo();
                account.setAccountType(model.getAccountUtilsAccountType());
                account.setLoginKey(resp.loginkey);
            }
            semaphore.release();
        } else {
            model.mLoginResult = 201;
            semaphore.release();
        }
    }
}
