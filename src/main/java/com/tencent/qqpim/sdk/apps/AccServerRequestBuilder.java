/*
 * Builds an encoded GetAccServerList request: the IMSI is encrypted and the flag becomes a 0/1
 * byte. The caller's request ID goes on the packet so the reply can be picked out by that ID when
 * several responses arrive together.
 */
package com.tencent.qqpim.sdk.apps;

import NORVANO.AccInfo;
import NORVANO.GetAccServerConfigReq;

import com.qq.jce.wup.UniPacket;
import com.tencent.belnonor.sdk.utils.StringUtils;

public class AccServerRequestBuilder {
	
	public static byte[] buildRequest(String servantName, int reqID, 
			String imsi,
			int nettype,
			AccInfo accInfo,
			boolean needExtIP
			){
		
		final GetAccServerConfigReq req = new GetAccServerConfigReq();
		req.imsi = StringUtils.encrypt(imsi);
		req.platform = 2;
		req.netType = nettype;
		req.userInfo = accInfo;
		req.needExtIp = (byte) (needExtIP ? 1 : 0);
		
		UniPacket wup = new UniPacket();
		wup.setRequestId(reqID);
		wup.setEncodeName("UTF-8");

		wup.setServantName(servantName);
		wup.setFuncName("GetAccServerList");
		wup.put("req", req);
		
		return wup.encode();
	}
}
