/*
 * Encodes four strings, a user name, a login key, a device id and a guid, under tags 0 to 3. Every
 * tag is written unconditionally and required on decode, so a message missing any of them fails
 * readFrom.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncProfileGetReq extends JceStruct
{

    /**
     * Fields start as empty strings, so a default-built request still has a value for each of the
     * four unguarded writes.
     */
    public SyncProfileGetReq()
    {
        userName = "";
        loginkey = "";
        imei = "";
        guid = "";
    }

    public SyncProfileGetReq(String userName, String loginkey, String imei, String guid)
    {
        this.userName = "";
        this.loginkey = "";
        this.imei = "";
        this.guid = "";
        this.userName = userName;
        this.loginkey = loginkey;
        this.imei = imei;
        this.guid = guid;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(userName, 0);
        jceoutputstream.write(loginkey, 1);
        jceoutputstream.write(imei, 2);
        jceoutputstream.write(guid, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        userName = jceinputstream.readString(0, true);
        loginkey = jceinputstream.readString(1, true);
        imei = jceinputstream.readString(2, true);
        guid = jceinputstream.readString(3, true);
    }

    public String userName;
    public String loginkey;
    public String imei;
    public String guid;
}
