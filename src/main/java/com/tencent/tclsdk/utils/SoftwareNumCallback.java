/*
 * Completes getSoftlistCount: a successful SoftwareCheckNumResp with result 0 writes num to the
 * shared AtomicInteger, result -2 writes -1 and any other result writes -2. The semaphore is
 * released at the end so the waiting caller resumes.
 */
package com.tencent.tclsdk.utils;

import BELNONOR.SoftwareCheckNumResp;

import com.qq.taf.jce.JceStruct;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ISharkCallBack;

final class SoftwareNumCallback implements ISharkCallBack {
	
	final AtomicInteger result;
	final Semaphore semaphore;
	
	SoftwareNumCallback(AtomicInteger result, Semaphore semaphore) {
		this.result = result;
		this.semaphore = semaphore;
	}
	@Override
	public void onFinish(int arg0, int arg1, int retCode, int arg3,
			JceStruct arg4) {
		if (null != arg4 && retCode == 0) {
			if (arg4 instanceof SoftwareCheckNumResp) {
				SoftwareCheckNumResp resp = (SoftwareCheckNumResp) arg4;
				if (0 == resp.result) {
					result.set(resp.num);
				} else if (resp.result == -2) {
					result.set(-1);
				} else {
					result.set(-2);
				}
			}
		}
		semaphore.release();
	}
}
