/*
 * Combines a header struct and text, both required, with an optional Vector3, ArticleInfo, byte
 * array and int flags at tags 2 to 5. writeTo skips extra, attachment and data when they are null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Message extends JceStruct
{
	public ProfileWrapper header = null;

	public java.lang.String text = "";

	public Vector3 extra = null;

	public ArticleInfo attachment = null;

	public byte data[] = null;

	public int flags = 0;

	static ProfileWrapper headerDefault;

	static Vector3 extraDefault;

	static ArticleInfo attachmentDefault;

	static byte dataDefault[];

	public Message()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(header, 0);
		_os.write(text, 1);
		if (null != extra)
		{
			_os.write(extra, 2);
		}
		if (null != attachment)
		{
			_os.write(attachment, 3);
		}
		if (null != data)
		{
			_os.write(data, 4);
		}
		// flags is written every time even though reading treats tag 5 as optional.
		_os.write(flags, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each default is built on first use and shared across all Message reads, only as a type
		// hint.
		if (null == headerDefault)
		{
			headerDefault = new ProfileWrapper();
		}
		this.header = (ProfileWrapper) _is.read(headerDefault, 0, true);
		this.text = _is.readString(1, true);
		if (null == extraDefault)
		{
			extraDefault = new Vector3();
		}
		this.extra = (Vector3) _is.read(extraDefault, 2, false);
		if (null == attachmentDefault)
		{
			attachmentDefault = new ArticleInfo();
		}
		this.attachment = (ArticleInfo) _is.read(attachmentDefault, 3, false);
		if (null == dataDefault)
		{
			dataDefault = new byte[1];
			dataDefault[0] = 0;
		}
		this.data = (byte[]) _is.read(dataDefault, 4, false);
		// When tag 5 is absent, flags keeps its value from before readFrom, which is 0 on a fresh
		// Message.
		this.flags = _is.read(flags, 5, false);
	}
}
