package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class BatchList extends com.qq.taf.jce.JceStruct
{
	public int offset = 0;
	public int limit = 0;
	public java.util.ArrayList list = null;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(offset, 0);
        _os.write(limit, 1);
        _os.write(list, 2);
    }
    
    static int cache_count = 0; 
    // 读取时用作类型模板（字符串列表）
    static java.util.ArrayList cache_list;
    
    static {
    	cache_list = new java.util.ArrayList();
    	cache_list.add("");
    }

    public void readFrom(JceInputStream _is)
    {
        this.offset = _is.read(offset, 0, true);
        this.limit = _is.read(limit, 1, true);
        this.list = (java.util.ArrayList) _is.read(cache_list, 2, true);
    }


}
