/*
 * Encodes a name, an int count, a long timestamp and a description as tags 0 to 3. All four are
 * written without null checks and all are required when read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Item extends JceStruct
{
	public java.lang.String name = "";

	public int count = 0;

	public long timestamp = 0;

	public java.lang.String description = "";

	public Item()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(name, 0);
		_os.write(count, 1);
		_os.write(timestamp, 2);
		_os.write(description, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.name = _is.readString(0, true);
		this.count = _is.read(count, 1, true);
		// timestamp is a long, so it takes the long read overload.
		this.timestamp = _is.read(timestamp, 2, true);
		this.description = _is.readString(3, true);
	}
}
