/*
 * Request for call and browsing record counts, encoded as JCE tags 0 to 4: account info, platform,
 * IMEI, a list of integers to be filled in, and an optional guid. Tags 0 to 3 are always written
 * and are required on read; tag 4 is written only when guid is non-null and is optional on read.
 * readFrom first builds static templates, an AccInfo and a list holding one Integer 0, so the
 * decoder knows the element type of needGetNumList.
 */
package NORVANO;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 获取通话和上网纪录请求
 */
public final class GetRecordNumReq extends JceStruct{

    public AccInfo userInfo = null;//必要，账号信息
    public int platform = 0;//暂时不用
    public String imei = "";//必要，手机设备id
    public ArrayList needGetNumList = null;//必要，代填
    public String guid = "";//设备标记

    public GetRecordNumReq() {

    }

    public GetRecordNumReq(AccInfo userInfo, int platform, String imei, ArrayList needGetNumList, String guid) {
        this.userInfo = userInfo;
        this.platform = platform;
        this.imei = imei;
        this.needGetNumList = needGetNumList;
        this.guid = guid;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceOutputStream) {
        jceOutputStream.write(userInfo, 0);
        jceOutputStream.write(platform, 1);
        jceOutputStream.write(imei, 2);
        // needGetNumList has no null guard here, while guid just below does.
        jceOutputStream.write(needGetNumList, 3);
        if (null != guid) {
            jceOutputStream.write(guid, 4);
        }
    }

    public void readFrom(com.qq.taf.jce.JceInputStream jceInputStream) {
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        userInfo = (AccInfo) jceInputStream.read(cache_userInfo, 0, true);
        // platform is required on read even though it is noted as not in use, so senders must
        // include tag 1.
        platform = jceInputStream.read(platform, 1, true);
        imei = jceInputStream.readString(2, true);

        if (null == cache_needGetNumList) {
            cache_needGetNumList = new ArrayList();
            // The 0 only marks the element type as Integer; it is not used as a default value.
            Integer tmp = 0;
            cache_needGetNumList.add(tmp);
        }
        needGetNumList = (ArrayList) jceInputStream.read(cache_needGetNumList, 3, true);
        guid = jceInputStream.readString(4, false);
    }

    static AccInfo cache_userInfo;
    static int cache_platform;
    static ArrayList cache_needGetNumList;
}
