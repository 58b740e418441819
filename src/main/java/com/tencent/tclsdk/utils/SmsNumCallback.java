/*
 * Completes the cloud SMS count request from GetCountUtils. When the call succeeds with a
 * GetSMSNumResp whose result is 0 and whose SMSNumList has entries, the first entry's Num goes
 * into the shared AtomicInteger; otherwise a received response sets -1. The semaphore is released
 * at the end, which wakes the waiting thread.
 */
package com.tencent.tclsdk.utils;

import NORVANO.GetSMSNumResp;
import NORVANO.SMSNumCommonInfo;

import com.qq.taf.jce.JceStruct;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ISharkCallBack;

final class SmsNumCallback implements ISharkCallBack {
	
	final AtomicInteger result;
	final Semaphore semaphore;

	SmsNumCallback(AtomicInteger result, Semaphore semaphore) {
		this.result = result;
		this.semaphore = semaphore;
	}
	
	@Override
	public void onFinish(int arg0, int arg1, int retCode, int arg3,
			JceStruct arg4) {
		if (null != arg4 && retCode == 0) {
			if (arg4 instanceof GetSMSNumResp) {
				GetSMSNumResp resp = (GetSMSNumResp) arg4;
				if (0 == resp.result && null != resp.SMSNumList && !resp.SMSNumList.isEmpty()) {
					SMSNumCommonInfo cinfo = (SMSNumCommonInfo) resp.SMSNumList
							.get(0);
					result.set(cinfo.Num);
				} else {
					result.set(-1);
				}
			}
		}
		semaphore.release();
	}

}
