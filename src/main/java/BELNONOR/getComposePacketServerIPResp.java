/*
 * Response struct carrying one string at tag 0, written unconditionally and required when read
 * back.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getComposePacketServerIPResp extends JceStruct
{
	
    public String ip = "";
	
    public void setIp(String ip)
    {
        this.ip = ip;
    }
	
    public getComposePacketServerIPResp()
    {
        setIp(ip);
    }
	
    /**
     * Compares the two ip strings through JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        getComposePacketServerIPResp t = (getComposePacketServerIPResp) o;
        return (JceUtil.equals(ip, t.ip));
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
        _os.write(ip, 0);
    }
	
    public void readFrom(JceInputStream _is)
    {
        // A missing tag 0 is an error here, whereas getComposePacketServerIPReq reads its only
        // field as optional.
        this.setIp(_is.readString(0, true));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ip, "ip");
    }
	
}
