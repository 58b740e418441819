/*
 * Request to download SMS summaries, with account info, IMEI, a maximum count, a sync timestamp
 * and an optional guid under JCE tags 0 to 4. Tags 0 to 3 are always written and are required on
 * read; guid is skipped when null and is optional on read. Only one static template, an AccInfo,
 * is needed because no field is a list.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 短信数据下载请求
 */
public final class GetSMSSummaryReq extends JceStruct{

    public AccInfo userInfo = null;//账号信息
    public String imei = "";//手机IMEI
    public int maxCount = 0;//需要拉取的条数
    public int timeStamp = 0;//同步时间截，若第一次同步为0
    public String guid = "";//设备标记

    public GetSMSSummaryReq() {

    }

    public GetSMSSummaryReq(AccInfo userInfo, String imei, int maxCount, int timeStamp, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.maxCount = maxCount;
        this.timeStamp = timeStamp;
        this.guid = guid;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(imei, 1);
        jceOutputStream.write(maxCount, 2);
        jceOutputStream.write(timeStamp, 3);
        if (null != guid) {
            jceOutputStream.write(guid, 4);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        imei = jceInputStream.readString(1, true);
        // maxCount and timeStamp are required, so a request must send both even on a first sync.
        maxCount = jceInputStream.read(maxCount, 2, true);
        timeStamp = jceInputStream.read(timeStamp, 3, true);
        guid = jceInputStream.readString(4, false);
    }

    static AccInfo cache_userInfo;
}
