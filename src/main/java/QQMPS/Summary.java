/*
 * Holds a title, a list of strings, an author and a url at tags 0 to 3. Each is skipped on write
 * when null and optional on read, so a Summary with all four fields null encodes to no fields.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Summary extends JceStruct
{
	public java.lang.String title = "";

	public java.util.ArrayList tags = null;

	public java.lang.String author = "";

	public java.lang.String url = "";

	static java.util.ArrayList tagsDefault;

	public Summary()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != title)
		{
			_os.write(title, 0);
		}
		if (null != tags)
		{
			_os.write(tags, 1);
		}
		if (null != author)
		{
			_os.write(author, 2);
		}
		if (null != url)
		{
			_os.write(url, 3);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.title = _is.readString(0, false);
		if (null == tagsDefault)
		{
			tagsDefault = new java.util.ArrayList();
			// The empty-string sample marks the list elements as strings for the reader.
			tagsDefault.add("");
		}
		this.tags = (java.util.ArrayList) _is.read(tagsDefault, 1, false);
		this.author = _is.readString(2, false);
		this.url = _is.readString(3, false);
	}
}
