package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ListPayload extends com.qq.taf.jce.JceStruct
{
	public int start = 0;
	public int limit = 0;
	public java.util.ArrayList items = null;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(start, 0);
        _os.write(limit, 1);
        if (null != items)
        _os.write(items, 2);
    }
    
    // 读取时用作类型模板（字符串列表）
    static java.util.ArrayList cache_items; 

    public void readFrom(JceInputStream _is)
    {
        this.start = _is.read(start, 0, true);
        this.limit = _is.read(limit, 1, true);
        if (null == cache_items) {
        	cache_items = new java.util.ArrayList();
        	cache_items.add("");
        }
        this.items = (java.util.ArrayList) _is.read(cache_items, 2, false);
    }


}
