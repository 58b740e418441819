/*
 * Stores an int version, required at tag 0, and three strings at tags 1 to 3 that are omitted on
 * write when null.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Meta extends JceStruct
{
	public int version = 0;

	public java.lang.String title = "";

	public java.lang.String author = "";

	public java.lang.String note = "";

	public Meta()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(version, 0);
		if (null != title)
		{
			_os.write(title, 1);
		}
		if (null != author)
		{
			_os.write(author, 2);
		}
		if (null != note)
		{
			_os.write(note, 3);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.version = _is.read(version, 0, true);
		// All three string tags are optional, so input carrying only tag 0 still decodes.
		this.title = _is.readString(1, false);
		this.author = _is.readString(2, false);
		this.note = _is.readString(3, false);
	}
}
