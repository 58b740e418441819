/*
 * Request for updated configuration, carrying account info, a config type and an infoReport byte
 * array under JCE tags 0, 1 and 2. All three are written without null checks and all three are
 * required on read, so a peer must send infoReport even though the field is marked as not in use.
 * The static templates cache_userInfo and the one-byte cache_infoReport tell the decoder which
 * types to build.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 请求鉴权中心更新配置信息包
 */
public final class GetConfigReq extends JceStruct{

    public AccInfo userInfo = null;//账号信息
    public int configType = 0;//配置类型:0所有配置，1系统配置，2单账户配置
    public byte[] infoReport = null;//暂时不用

    public GetConfigReq() {

    }

    public GetConfigReq(AccInfo userInfo, int configType, byte[] infoReport) {
        this.userInfo = userInfo;
        this.configType = configType;
        this.infoReport = infoReport;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(configType, 1);
        jceOutputStream.write(infoReport, 2);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        configType = jceInputStream.read(configType, 1, true);
        if (null == cache_infoReport) {
            cache_infoReport = new byte[1];
            ((byte[])cache_infoReport)[0] = 0;
        }
        // Required, unlike the buffer in GetConfResp: a stream missing tag 2 fails to decode.
        infoReport = (byte[])jceInputStream.read(cache_infoReport, 2, true);
    }

    static AccInfo cache_userInfo;
    static int cache_configType;
    static byte[] cache_infoReport;
}
