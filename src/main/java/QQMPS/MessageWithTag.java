package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class MessageWithTag extends com.qq.taf.jce.JceStruct
{
	public int count = 0;
	public CounterValue detail = null;
	public String text = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(count, 0);
        _os.write(detail, 1);
        if (null != text)
        _os.write(text, 2);
    }
    
    // 读取时用作类型模板
    static CounterValue cache_detail; 

    public void readFrom(JceInputStream _is)
    {
        this.count = _is.read(count, 0, true);
        if (null == cache_detail) {
        	cache_detail = new CounterValue();
        }
        this.detail = (CounterValue) _is.read(cache_detail, 1, true);
        this.text = _is.readString(2, false);
    }


}
