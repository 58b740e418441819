/*
 * A request wrapping a single string sid, encoded as a JCE string under tag 0.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RestoreGroupReq extends JceStruct
{
    public String sid = "";

    public RestoreGroupReq()
    {
    }

    public RestoreGroupReq(String sid)
    {
        this.sid = sid;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sid, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // The tag is required, so decoding does not fall back to the empty default of sid.
        this.sid = _is.readString(0, true);
    }
}
