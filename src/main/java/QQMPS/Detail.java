/*
 * Encodes eleven fields as JCE tags 0 to 10 in declaration order. On decoding, the first eight
 * tags are required and the last three may be missing.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Detail extends JceStruct
{
	public int major = 0;

	public int minor = 0;

	public byte kindA = (byte) 0;

	public byte kindB = (byte) 0;

	public TaggedKeyValue info = null;

	public java.lang.String name = "";

	public java.lang.String title = "";

	public java.lang.String subtitle = "";

	public int size = 0;

	public byte blob[] = null;

	public java.lang.String tag = "";

	static TaggedKeyValue infoDefault;

	static byte blobDefault[];

	public Detail()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(major, 0);
		_os.write(minor, 1);
		_os.write(kindA, 2);
		_os.write(kindB, 3);
		_os.write(info, 4);
		_os.write(name, 5);
		_os.write(title, 6);
		_os.write(subtitle, 7);
		_os.write(size, 8);
		// blob and tag are skipped when null, while name, title and subtitle are written without a
		// check.
		if (null != blob)
		{
			_os.write(blob, 9);
		}
		if (null != tag)
		{
			_os.write(tag, 10);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.major = _is.read(major, 0, true);
		this.minor = _is.read(minor, 1, true);
		this.kindA = _is.read(kindA, 2, true);
		this.kindB = _is.read(kindB, 3, true);
		// One TaggedKeyValue default is built lazily and shared by every Detail read as the type
		// hint.
		if (null == infoDefault)
		{
			infoDefault = new TaggedKeyValue();
		}
		this.info = (TaggedKeyValue) _is.read(infoDefault, 4, true);
		this.name = _is.readString(5, true);
		this.title = _is.readString(6, true);
		this.subtitle = _is.readString(7, true);
		// If tag 8 is absent, size keeps the value it had before readFrom, because the current
		// value is passed as the fallback.
		this.size = _is.read(size, 8, false);
		if (null == blobDefault)
		{
			blobDefault = new byte[1];
			blobDefault[0] = 0;
		}
		this.blob = (byte[]) _is.read(blobDefault, 9, false);
		this.tag = _is.readString(10, false);
	}
}
