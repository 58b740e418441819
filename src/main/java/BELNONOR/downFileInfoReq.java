/*
 * Request struct holding one string at tag 0, wrapped with a setter, equality, clone,
 * serialization and display routines.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class downFileInfoReq extends JceStruct
{
	
    public String softwareUrl = "";
	
    public void setSoftwareUrl(String softwareUrl)
    {
        this.softwareUrl = softwareUrl;
    }
	
    public downFileInfoReq()
    {
        setSoftwareUrl(softwareUrl);
    }
	
    public boolean equals(Object o)
    {
        downFileInfoReq t = (downFileInfoReq) o;
        return (JceUtil.equals(softwareUrl, t.softwareUrl));
    }
	
    /**
     * Returns super.clone(), or null when that throws and assertions are off.
     */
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
        _os.write(softwareUrl, 0);
    }
	
    /**
     * The true flag makes a missing tag 0 an error instead of leaving softwareUrl unchanged.
     */
    public void readFrom(JceInputStream _is)
    {
        this.setSoftwareUrl(_is.readString(0, true));
    }
	
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(softwareUrl, "software_url");
    }
	
}
