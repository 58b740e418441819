package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TaggedKeyValue extends com.qq.taf.jce.JceStruct
{
	public String key = "";
	public int number = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(key, 0);
        _os.write(number, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.key = _is.readString(0, true);
        this.number = _is.read(number, 1, true);
    }


}
