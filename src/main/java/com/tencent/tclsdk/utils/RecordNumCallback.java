/*
 * Completes getBaseTypeCount: on a successful GetRecordNumResp it writes the first DBStatus's
 * totalCount into the shared AtomicInteger, or 0 when serverStat is null or empty. A missing
 * response or non-zero retCode leaves the value untouched, and the semaphore is released at the
 * end so the waiting thread resumes.
 */
package com.tencent.tclsdk.utils;

import NORVANO.DBStatus;
import NORVANO.GetRecordNumResp;

import com.qq.taf.jce.JceStruct;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import meri.service.ISharkCallBack;

final class RecordNumCallback implements ISharkCallBack {
	
	final AtomicInteger result;
	final Semaphore semaphore;
	
	RecordNumCallback(AtomicInteger result, Semaphore semaphore) {
		this.result = result;
		this.semaphore = semaphore;
	}
	
	@Override
	public void onFinish(int arg0, int arg1, int retCode, int arg3,
			JceStruct arg4) {
		if (null != arg4 && retCode == 0) {
			if (arg4 instanceof GetRecordNumResp) {
				GetRecordNumResp resp = (GetRecordNumResp) arg4;
				if (resp.serverStat == null
						|| resp.serverStat.size() == 0) {
					result.set(0);
				} else {
					DBStatus status = (DBStatus) resp.serverStat
							.get(0);
					result.set(status.totalCount);
				}
			}
		}
		semaphore.release();
	}

}
