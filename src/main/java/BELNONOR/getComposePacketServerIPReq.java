/*
 * Request struct with a single int at tag 0; the tag is always written but optional when read.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getComposePacketServerIPReq extends JceStruct
{
	
    public int info = 0;
	
    public void setInfo(int info)
    {
        this.info = info;
    }
	
    public getComposePacketServerIPReq()
    {
        setInfo(info);
    }
	
    /**
     * Two requests are equal when their info values match under JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        getComposePacketServerIPReq t = (getComposePacketServerIPReq) o;
        return (JceUtil.equals(info, t.info));
    }
	
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }
	
    public void writeTo(JceOutputStream _os)
    {
        _os.write(info, 0);
    }
	
    public void readFrom(JceInputStream _is)
    {
        // The read is optional and takes the current value as its fallback. A stream without tag 0
        // therefore leaves info at its prior value, which is 0 for a fresh instance.
        this.setInfo(_is.read(info, 0, false));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(info, "info");
    }
	
}
