package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class OptionalText extends com.qq.taf.jce.JceStruct
{
	public int count = 0;
	public String text = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(count, 0);
        if (null != text)
        _os.write(text, 1);
    }


    public void readFrom(JceInputStream _is)
    {
        this.count = _is.read(count, 0, true);
        this.text = _is.readString(1, false);
    }


}
