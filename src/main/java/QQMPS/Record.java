/*
 * Encodes a required int kind at tag 0 and optional label, size, note and stamp at tags 1 to 4.
 * Null strings are left out on write.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Record extends JceStruct
{
	public int kind = 0;

	public java.lang.String label = "";

	public int size = 0;

	public java.lang.String note = "";

	public long stamp = 0;

	public Record()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(kind, 0);
		if (null != label)
		{
			_os.write(label, 1);
		}
		_os.write(size, 2);
		if (null != note)
		{
			_os.write(note, 3);
		}
		_os.write(stamp, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		this.kind = _is.read(kind, 0, true);
		this.label = _is.readString(1, false);
		// Absent numeric tags leave size and stamp at their current values, which are 0 for a
		// fresh Record.
		this.size = _is.read(size, 2, false);
		this.note = _is.readString(3, false);
		this.stamp = _is.read(stamp, 4, false);
	}
}
