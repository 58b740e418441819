/*
 * Carries an account record, a path string and a byte buffer as one JCE message under tags 0, 1
 * and 2. readFrom requires all three tags and fails the decode if any is missing. The static cache
 * fields are shared templates that tell the input stream which struct and array types to decode.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SaveConfReq extends JceStruct
{

    public SaveConfReq()
    {
        userInfo = null;
        path = "";
        buf = null;
    }

    public SaveConfReq(AccInfo userInfo, String path, byte buf[])
    {
        this.userInfo = null;
        this.path = "";
        this.buf = null;
        this.userInfo = userInfo;
        this.path = path;
        this.buf = buf;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(userInfo, 0);
        jceoutputstream.write(path, 1);
        jceoutputstream.write(buf, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Built once on first read and then shared by every instance; only its type guides the
        // read, its contents are not the decoded value.
        if (null == cache_userInfo)
            cache_userInfo = new AccInfo();
        userInfo = (AccInfo)jceinputstream.read(cache_userInfo, 0, true);
        path = jceinputstream.readString(1, true);
        if (null == cache_buf)
        {
            cache_buf = new byte[1];
            cache_buf[0] = 0;
        }
        buf = (byte[])jceinputstream.read(cache_buf, 2, true);
    }

    public AccInfo userInfo;
    public String path;
    public byte buf[];
    static AccInfo cache_userInfo;
    static byte cache_buf[];
}
