/*
 * Holds the reply to an account-server configuration request and converts it to and from JCE
 * binary form. writeTo emits each field under a fixed numeric tag from 0 to 5, and readFrom reads
 * the same tags back. Tags 0 to 4 are required on read; only the push server list under tag 5 is
 * optional. The static cache_ lists each hold one sample IpAndPort so the decoder knows what type
 * to build for each list entry; they are created on the first readFrom and then shared by every
 * instance.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取账号服务器配置应答
 */
public final class GetAccServerConfigResp extends JceStruct{

    public int result = 0;//返回结果：0正确其它错误
    public ArrayList accServerList = null;//账号服务器列表
    public int connectTime2G = 0;//2G连接超时时间：单位s
    public int connectTime3G = 0;//3G连接超时时间：单位s
    public int connectTimeWifi = 0;//Wifi连接超时时间：单位s
    public ArrayList pushAccServerList = null;//Push账号服务器列表，用于客户端后台保活,只推送小包

    public GetAccServerConfigResp() {

    }

    public GetAccServerConfigResp(int result, ArrayList accServerList, int connectTime2G, int connectTime3G, int connectTimeWifi, ArrayList pushAccServerList) {
        this.result = result;
        this.accServerList = accServerList;
        this.connectTime2G = connectTime2G;
        this.connectTime3G = connectTime3G;
        this.connectTimeWifi = connectTimeWifi;
        this.pushAccServerList = pushAccServerList;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(result, 0);
        jceOutputStream.write(accServerList, 1);
        jceOutputStream.write(connectTime2G, 2);
        jceOutputStream.write(connectTime3G, 3);
        jceOutputStream.write(connectTimeWifi, 4);
        // Only the push list is guarded, so a reply built with the no-argument constructor encodes
        // tags 0 to 4 and leaves out tag 5.
        if (null != pushAccServerList) {
            jceOutputStream.write(pushAccServerList, 5);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        result = jceInputStream.read(result, 0, true);

        // The sample list is built once and reused by every later decode; its single entry only
        // marks the element type.
        if (null == cache_accServerList) {
            cache_accServerList = new ArrayList();
            IpAndPort tmp = new IpAndPort();
            cache_accServerList.add(tmp);
        }
        accServerList = (ArrayList) jceInputStream.read(cache_accServerList, 1, true);
        connectTime2G = jceInputStream.read(connectTime2G, 2, true);
        connectTime3G = jceInputStream.read(connectTime3G, 3, true);
        connectTimeWifi = jceInputStream.read(connectTimeWifi, 4, true);

        if (null == cache_pushAccServerList) {
            cache_pushAccServerList = new ArrayList();
            IpAndPort tmp = new IpAndPort();
            cache_pushAccServerList.add(tmp);
        }
        // Read last and as optional, so a stream that ends after tag 4 still decodes.
        pushAccServerList = (ArrayList) jceInputStream.read(cache_pushAccServerList, 5, false);
    }

    static int cache_result;
    static ArrayList cache_accServerList;
    static ArrayList cache_pushAccServerList;
}
