/*
 * Request to page through the recycle bin, carrying account info, IMEI, a page size, a timestamp
 * and an optional guid under JCE tags 0 to 4. Only guid is skipped on write when null and read as
 * optional; tags 0 to 3 are required. The page size is a short, so writeTo and readFrom use the
 * short overloads.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

/**
 * 获取回收站信息请求
 */
public final class GetRecycleReq extends JceStruct{

    public AccInfo userInfo = null;//账号信息，注意UIN必须填写
    public String imei = "";//手机IMEI
    /**
     * Being a short, the page size ranges from -32768 to 32767; a caller that wants more than
     * 32767 entries per pull cannot express it here.
     */
    public short pageLimit = 0;//每次拉取的条数
    public int timestamp = 0;//时间戳
    public String guid = "";//设备标识

    public GetRecycleReq() {

    }

    public GetRecycleReq(AccInfo userInfo, String imei, short pageLimit, int timestamp, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.pageLimit = pageLimit;
        this.timestamp = timestamp;
        this.guid = guid;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(imei, 1);
        jceOutputStream.write(pageLimit, 2);
        jceOutputStream.write(timestamp, 3);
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
        // Passing the short field as the default selects the short read, so no cast is needed.
        pageLimit = jceInputStream.read(pageLimit, 2, true);
        timestamp = jceInputStream.read(timestamp, 3, true);
        guid = jceInputStream.readString(4, false);
    }

    static AccInfo cache_userInfo;
}
