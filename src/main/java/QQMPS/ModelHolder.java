package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class ModelHolder extends com.qq.taf.jce.JceStruct
{
	public CounterValue value = null;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(value, 0);
    }
    
    // 读取时用作类型模板
    static CounterValue cache_value;

    public void readFrom(JceInputStream _is)
    {
    	if (null == cache_value) {
    		cache_value = new CounterValue();
    	}
        this.value = (CounterValue) _is.read(cache_value, 0, true);
    }


}
