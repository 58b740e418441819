package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class EnvelopeData extends com.qq.taf.jce.JceStruct
{
	public RecordInfo header = null;
	public byte[] body = null;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(header, 0);
        _os.write(body, 1);
    }
    
    // 读取时用作类型模板
    static RecordInfo cache_header; 
    static byte[] cache_body; 

    public void readFrom(JceInputStream _is)
    {
    	if (null == cache_header) {
    		cache_header = new RecordInfo();
    	}
        this.header = (RecordInfo) _is.read(cache_header, 0, true);
    	if (null == cache_body) {
    		cache_body = new byte[1];
    		cache_body[0] = 0;
    	}
        this.body = (byte[]) _is.read(cache_body, 1, true);
    }


}
