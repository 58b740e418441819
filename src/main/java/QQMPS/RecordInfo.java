package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class RecordInfo extends com.qq.taf.jce.JceStruct
{
	public String tag = "";
	public int start = 0;
	public int end = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(tag, 0);
        _os.write(start, 1);
        _os.write(end, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.tag = _is.readString(0, true);
        this.start = _is.read(start, 1, true);
        this.end = _is.read(end, 2, true);
    }


}
