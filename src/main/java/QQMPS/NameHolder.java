package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class NameHolder extends com.qq.taf.jce.JceStruct
{
	public String name = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(name, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.name = _is.readString(1, true);
    }


}
