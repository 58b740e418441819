/*
 * Serializes an account record, a device id string, a list, a short flag, an int version and a
 * second id string as one JCE message under tags 0 to 5. Tags 0 to 3 must be present when
 * decoding, while 4 and 5 are optional. writeTo omits tag 5 when guid is null, so a decoded
 * message that lacked it re-encodes the same way.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SetDataItemReq extends JceStruct
{

    public SetDataItemReq()
    {
        userInfo = null;
        imei = "";
        guidlist = null;
        flag = 0;
        protocolVersion = 0;
        guid = "";
    }

    public SetDataItemReq(AccInfo userInfo, String imei, ArrayList guidlist, short flag, int protocolVersion, String guid)
    {
        this.userInfo = null;
        this.imei = "";
        this.guidlist = null;
        this.flag = 0;
        this.protocolVersion = 0;
        this.guid = "";
        this.userInfo = userInfo;
        this.imei = imei;
        this.guidlist = guidlist;
        this.flag = flag;
        this.protocolVersion = protocolVersion;
        this.guid = guid;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(userInfo, 0);
        jceoutputstream.write(imei, 1);
        jceoutputstream.write(guidlist, 2);
        jceoutputstream.write(flag, 3);
        jceoutputstream.write(protocolVersion, 4);
        if (null != guid)
            jceoutputstream.write(guid, 5);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if (null == cache_userInfo)
            cache_userInfo = new AccInfo();
        userInfo = (AccInfo)jceinputstream.read(cache_userInfo, 0, true);
        imei = jceinputstream.readString(1, true);
        // A one-element list holding Integer 0 acts as the element-type template for decoding tag
        // 2; it is created once and shared by all instances.
        if (null == cache_guidlist)
        {
            cache_guidlist = new ArrayList();
            cache_guidlist.add(Integer.valueOf(0));
        }
        guidlist = (ArrayList)jceinputstream.read(cache_guidlist, 2, true);
        flag = jceinputstream.read(flag, 3, true);
        // If tag 4 is absent, the current protocolVersion is kept, which is 0 on a freshly built
        // object.
        protocolVersion = jceinputstream.read(protocolVersion, 4, false);
        guid = jceinputstream.readString(5, false);
    }

    public AccInfo userInfo;
    public String imei;
    public ArrayList guidlist;
    public short flag;
    public int protocolVersion;
    public String guid;
    static AccInfo cache_userInfo;
    static ArrayList cache_guidlist;
}
