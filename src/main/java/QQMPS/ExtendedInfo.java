package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ExtendedInfo extends com.qq.taf.jce.JceStruct
{
	public int major = 0;
	public int minor = 0;
	public Range payload = null;
	public int priority = 0;
	public int limit = 0;
	public int flags = 0;
	public int mode = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(major, 0);
        _os.write(minor, 1);
        _os.write(payload, 2);
        _os.write(priority, 3);
        _os.write(limit, 4);
        _os.write(flags, 5);
        _os.write(mode, 6);
    }
    
    // 读取时用作类型模板
    static Range cache_payload; 

    public void readFrom(JceInputStream _is)
    {
        this.major = _is.read(major, 0, true);
        this.minor = _is.read(minor, 1, true);
        if (null == cache_payload) {
        	cache_payload = new Range();
        }
        this.payload = (Range) _is.read(cache_payload, 2, true);
        this.priority = _is.read(priority, 3, false);
        this.limit = _is.read(limit, 4, false);
        this.flags = _is.read(flags, 5, false);
        this.mode = _is.read(mode, 6, false);
    }


}
