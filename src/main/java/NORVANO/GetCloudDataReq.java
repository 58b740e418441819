/*
 * Carries a request for cloud data and encodes it as a JCE struct with tags 0 to 7. Account info,
 * IMEI, type, max count and timestamp (tags 0 to 4) are always written and are required on read.
 * luidList, protocolVersion and guid (tags 5 to 7) are optional on read, and luidList and guid are
 * left out on write when null. readFrom first builds the static templates cache_userInfo and
 * cache_luidList, whose single empty string tells the decoder the list holds strings, and then
 * reads the tags in ascending order.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 云端数据下载请求
 */
public final class GetCloudDataReq extends JceStruct{
    public AccInfo userInfo = null;//LUID，AccType,Uin等信息
    public String imei = "";//imei
    public int type = 0;//扩展类型，需要对应扩展DB处理层下载
    public int MaxCount = 0;//需要拉取的条数(闭区间)
    public int timeStamp = 0;//时间戳，如果是第一次同步，为0
    public ArrayList luidList = null;//Luid列表：当同步的类型为0，需要下载luid的内容时，不为空。
    public int protocolVersion = 0;//协议版本号
    public String guid = "";//设备标记

    public GetCloudDataReq() {

    }

    public GetCloudDataReq(AccInfo userInfo, String imei, int type, int MaxCount, int timeStamp, ArrayList luidList, int protocolVersion, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.type = type;
        this.MaxCount = MaxCount;
        this.timeStamp = timeStamp;
        this.luidList = luidList;
        this.protocolVersion = protocolVersion;
        this.guid = guid;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(imei, 1);
        jceOutputStream.write(type, 2);
        jceOutputStream.write(MaxCount, 3);
        jceOutputStream.write(timeStamp, 4);
        // Leaving out a null list keeps tag 5 out of the stream, which matches the optional read
        // of tag 5 in readFrom.
        if (null != luidList) {
            jceOutputStream.write(luidList, 5);
        }
        // protocolVersion has no guard, so it is written even when it is 0.
        jceOutputStream.write(protocolVersion, 6);
        if (null != guid) {
            jceOutputStream.write(guid, 7);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        // The shared template only describes the struct type; the decoded value is cast back to
        // AccInfo.
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        imei = jceInputStream.readString(1, true);
        type = jceInputStream.read(type, 2, true);
        MaxCount = jceInputStream.read(MaxCount, 3, true);
        timeStamp = jceInputStream.read(timeStamp, 4, true);

        if (null == cache_luidList) {
            cache_luidList = new ArrayList();
            cache_luidList.add("");
        }
        luidList = (ArrayList) jceInputStream.read(cache_luidList, 5, false);
        protocolVersion = jceInputStream.read(protocolVersion, 6, false);
        guid = jceInputStream.readString(7, false);
    }

    static AccInfo cache_userInfo;
    static ArrayList cache_luidList;
}
