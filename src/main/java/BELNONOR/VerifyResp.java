/*
 * Response struct wrapping one required RespHeader at tag 0. readFrom creates a static RespHeader
 * template on first use and passes it to the stream as the expected type.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifyResp extends JceStruct
{
	
    public RespHeader header = null;
	
    static RespHeader defaultHeader;

    public void writeTo(JceOutputStream ojce)
    {
        ojce.write(header, 0);
    }
	
    public void readFrom(JceInputStream jcein)
    {
        if (null == defaultHeader) {
            defaultHeader = new RespHeader();
        }
        header = (RespHeader) jcein.read(defaultHeader, 0, true);
    }

}
