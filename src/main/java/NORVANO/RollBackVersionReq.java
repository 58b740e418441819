/*
 * A request combining an AccInfo, a DevInf and an int verID. writeTo emits them under tags 0, 1
 * and 2 in that order, and readFrom decodes all three as required under the same tags.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RollBackVersionReq extends JceStruct
{
    public AccInfo userInfo = null;
    public DevInf devInfo = null;
    public int verID = 0;

    public RollBackVersionReq()
    {
    }

    public RollBackVersionReq(AccInfo userInfo, DevInf devInfo, int verID)
    {
        this.userInfo = userInfo;
        this.devInfo = devInfo;
        this.verID = verID;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(userInfo, 0);
        _os.write(devInfo, 1);
        _os.write(verID, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // Static prototypes are created lazily and shared by all instances; they tell the stream
        // which struct type to decode for tags 0 and 1.
        if (null == cache_userInfo) {
            cache_userInfo = new AccInfo();
        }
        this.userInfo = (AccInfo) _is.read(cache_userInfo, 0, true);
        if (null == cache_devInfo) {
            cache_devInfo = new DevInf();
        }
        this.devInfo = (DevInf) _is.read(cache_devInfo, 1, true);
        // verID is read last, with its current value passed so the int overload is used.
        this.verID = _is.read(verID, 2, true);
    }

    static AccInfo cache_userInfo;
    static DevInf cache_devInfo;
}
