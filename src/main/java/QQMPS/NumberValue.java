package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NumberValue extends com.qq.taf.jce.JceStruct
{
	public int number = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(number, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.number = _is.read(number, 0, true);
    }


}
