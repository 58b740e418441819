package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class CounterValue extends com.qq.taf.jce.JceStruct
{
	public int counter = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(counter, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.counter = _is.read(counter, 0, true);
    }


}
