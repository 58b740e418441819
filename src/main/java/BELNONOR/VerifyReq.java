/*
 * Request struct pairing a ReqHeader at tag 0 with a code string at tag 1; readFrom requires both
 * tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifyReq extends JceStruct
{
	
    public ReqHeader header = null;
	
    public String code = "";
	
    static ReqHeader defaultHeader;

    public void writeTo(JceOutputStream ojce)
    {
        ojce.write(header, 0);
        ojce.write(code, 1);
    }
	
    public void readFrom(JceInputStream jcein)
    {
        // The header template is created on the first read and kept in a static for later reads.
        if (null == defaultHeader) {
            defaultHeader = new ReqHeader();
        }
        header = (ReqHeader) jcein.read(defaultHeader, 0, true);
        code = jcein.readString(1, true);
    }

}
