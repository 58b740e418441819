package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class ServerGetStuffHelper {

	private int sendWindow = 0;																//发送暂停标准线
	private int clientDealWithNo = 0;
	private int netReceiveNo = 0;
	private boolean serverGetStuff = false;

	public ServerGetStuffHelper() {
		this.sendWindow = 400;
	}

	public void setClentDealWithNo(int clientDealWithNo) {

		Plog.i("ServerGetStuffHelper", "setClentDealWithNo = " + clientDealWithNo);

		this.clientDealWithNo = clientDealWithNo;
	}

	public void setNetReceiveNo(int netReceiveNo) {

		Plog.i("ServerGetStuffHelper", "setNetReceiveNo = " + netReceiveNo);

		this.netReceiveNo = netReceiveNo;
	}

	public void setIsServerGetStuff(boolean isServerGetStuff) {

		Plog.i("ServerGetStuffHelper", "setIsServerGetStuff = " + isServerGetStuff);

		this.serverGetStuff = isServerGetStuff;
	}

	public boolean isNeedSend() {
		if (serverGetStuff) {
			if (netReceiveNo - clientDealWithNo <= sendWindow) {
				serverGetStuff = false;
				return true;
			}
		}

		return false;
	}

}
