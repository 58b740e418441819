/*
 * Request for configuration that holds account info and a client storage path under JCE tags 0 and
 * 1. Both are always written and both are required when read back, and cache_userInfo serves as
 * the shared AccInfo template for decoding tag 0.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 获取配置信息请求
 */
public final class GetConfReq extends JceStruct{

    public AccInfo userInfo = null;//账号信息
    public String path = "";//客户端存储地址

    public GetConfReq() {

    }

    public GetConfReq(AccInfo userInfo, String path) {
        this.userInfo = userInfo;
        this.path = path;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        // Unlike the guid fields of the other requests, path has no null guard before it is
        // written.
        jceOutputStream.write(path, 1);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        path = jceInputStream.readString(1, true);
    }

    static AccInfo cache_userInfo;
}
