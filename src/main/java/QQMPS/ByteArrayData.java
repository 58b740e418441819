package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ByteArrayData extends com.qq.taf.jce.JceStruct
{
	public byte[] data = null;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(data, 0);
    }
    
    // 读取时用作类型模板
    static byte[] cache_data; 

    public void readFrom(JceInputStream _is)
    {
    	if (null == cache_data) {
    		cache_data = new byte[1];
    		cache_data[0] = 0;
    	}
        this.data = (byte[]) _is.read(cache_data, 0, true);
    }

}
