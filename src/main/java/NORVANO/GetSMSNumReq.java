/*
 * Request for SMS counts, made of account info, IMEI, a list of Integer period codes and an
 * optional guid, encoded under JCE tags 0 to 3. Tags 0 to 2 are written unconditionally and are
 * required on read. guid is written only when non-null and is optional on read. A static list with
 * one Integer 0 tells the decoder the element type of the list.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取短信数量请求
 */
public final class GetSMSNumReq extends JceStruct{

    public AccInfo userInfo = null;//UIN
    public String imei = "";//imei
    /**
     * For example, the list [1, 3] asks for the one-day and one-month periods; the list is
     * required on read.
     */
    public ArrayList needGetNumTimeList = null;//待填入的起始时间,现在发来的都是如下：1 一天，2 一周，3 一月，4 一季度，5 一年
    public String guid = "";//设备标志

    public GetSMSNumReq() {

    }

    public GetSMSNumReq(AccInfo userInfo, String imei, ArrayList needGetNumTimeList, String guid) {
        this.userInfo = userInfo;
        this.imei = imei;
        this.needGetNumTimeList = needGetNumTimeList;
        this.guid = guid;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(imei, 1);
        jceOutputStream.write(needGetNumTimeList, 2);
        if (null != guid) {
            jceOutputStream.write(guid, 3);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        imei = jceInputStream.readString(1, true);

        if (null == cache_needGetNumTimeList) {
            cache_needGetNumTimeList = new ArrayList();
            // The sample Integer only fixes the element type for decoding tag 2.
            Integer tmp = 0;
            cache_needGetNumTimeList.add(tmp);
        }
        needGetNumTimeList = (ArrayList) jceInputStream.read(cache_needGetNumTimeList, 2, true);
        guid = jceInputStream.readString(3, false);
    }

    static AccInfo cache_userInfo;
    static ArrayList cache_needGetNumTimeList;
}
