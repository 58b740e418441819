package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class ClientSendPackageHelper {

	public boolean isNeedSend(int sendPoolSize) {
		if (sendPoolSize < 10) {
			Plog.i("ClientSendPackageHelper", "sendPoolSize = " + sendPoolSize);
			return true;
		} else {
			try {
				Thread.sleep(200);
				Plog.i("ClientSendPackageHelper", "sleep 200ms" + " sendPoolSize = " + sendPoolSize);
			} catch (InterruptedException ex) {
				Plog.e("isNeedSend()", ex.toString());
			}
		}
		return false;
	}
}
