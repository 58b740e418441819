package com.tencent.qqpim.sdk.wup.base;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

/** WUP请求的基类：组装请求包 */
public class WupBaseModel {

    protected String responeName = "resp";

    protected UniPacket getUniPacket(String servantName, String funcName, JceStruct req) {
        UniPacket wup = new UniPacket();
        wup.setEncodeName("UTF-8");
        wup.setRequestId(1);
        wup.setServantName(servantName);
        wup.setFuncName(funcName);
        wup.put("req", req);
        return wup;
    }
}
