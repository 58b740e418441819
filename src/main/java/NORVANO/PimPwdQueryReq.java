/*
 * A request that carries one AccInfo, nested as a JCE struct under tag 0.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PimPwdQueryReq extends JceStruct
{
    public AccInfo userInfo = null;

    public PimPwdQueryReq()
    {
    }

    public PimPwdQueryReq(AccInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(userInfo, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // The stream needs a prototype AccInfo to know what to decode, so one static instance is
        // created on first read and shared by every later read.
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo) _is.read(cache_userInfo, 0, true);
    }

    static AccInfo cache_userInfo;
}
