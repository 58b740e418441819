/*
 * Reply to the config update request, encoding result, configType and the config bytes under JCE
 * tags 0 to 2. Every field is written unconditionally and is required on read. A one-byte static
 * array gives the decoder the byte-array type for tag 2, and readFrom reads the tags in the same
 * order that writeTo emits them.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 鉴权中心更新配置信息应答包
 */
public final class GetConfigResp extends JceStruct{

    public int result = 0;//返回结果：0 成功报文配置信息有效；1失败
    public int configType = 0;//配置类型
    public byte[] configInfo = null;//下载配置文档

    public GetConfigResp() {

    }

    public GetConfigResp(int result, int configType, byte[] configInfo) {
        this.result = result;
        this.configType = configType;
        this.configInfo = configInfo;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(configType, 1);
        jceOutputStream.write(configInfo, 2);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);
        configType = jceInputStream.read(configType, 1, true);
        if (null == cache_configInfo) {
            cache_configInfo = new byte[1];
            ((byte[])cache_configInfo)[0] = 0;
        }
        // Even a failed reply with result 1 must include tag 2, because this read is required.
        configInfo = (byte[])jceInputStream.read(cache_configInfo, 2, true);
    }

    static int cache_result;
    static int cache_configType;
    static byte[] cache_configInfo;
}
