/*
 * Pairs a byte array at tag 0 with a TextValue at tag 1. writeTo skips either field when it is
 * null, and readFrom accepts either tag being absent.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Bundle extends JceStruct
{
	public byte bytes[] = null;

	public TextValue meta = null;

	static byte bytesDefault[];

	static TextValue metaDefault;

	public Bundle()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		// A null field is simply left out, so a reader of this output sees that tag as missing.
		if (null != bytes)
		{
			_os.write(bytes, 0);
		}
		if (null != meta)
		{
			_os.write(meta, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (null == bytesDefault)
		{
			bytesDefault = new byte[1];
			bytesDefault[0] = 0;
		}
		this.bytes = (byte[]) _is.read(bytesDefault, 0, false);
		if (null == metaDefault)
		{
			metaDefault = new TextValue();
		}
		this.meta = (TextValue) _is.read(metaDefault, 1, false);
	}
}
