package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class IntStringPair extends com.qq.taf.jce.JceStruct
{
	public int code = 0;
	public String message = "";

    public void writeTo(JceOutputStream _os)
    {
        _os.write(code, 0);
        _os.write(message, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.code = _is.read(code, 0, true);
        this.message = _is.readString(1, true);
    }


}
