package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class TextValue extends com.qq.taf.jce.JceStruct
{
	public String text = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(text, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        this.text = _is.readString(0, true);
    }


}
