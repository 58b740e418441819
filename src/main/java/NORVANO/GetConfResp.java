/*
 * Configuration reply that pairs an int result (tag 0, required) with a downloaded byte buffer
 * (tag 1, optional). writeTo leaves out tag 1 when buf is null. readFrom gives the decoder a
 * one-byte static array as a template so that tag 1 is read as a byte array.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 获取配置应答
 */
public final class GetConfResp extends JceStruct{

    public int result = 0;//返回结果：小于0应该删除客户端存储地址下的所有配置文档，大于0成功接收配置文档
    public byte[] buf = null;//下载文档

    public GetConfResp() {

    }

    public GetConfResp(int result, byte[] buf) {
        this.result = result;
        this.buf = buf;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        if (null != buf) {
            jceOutputStream.write(buf, 1);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);
        if (null == cache_buf) {
            cache_buf = new byte[1];
            ((byte[])cache_buf)[0] = 0;
        }
        // Since tag 1 is optional, a reply with a negative result can arrive without any buffer
        // and still decode.
        buf = (byte[])jceInputStream.read(cache_buf, 1, false);
    }

    static int cache_result;
    static byte[] cache_buf;
}
