/*
 * Couples a Record header at tag 0 with a byte payload at tag 1, written and read in tag order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Chunk extends JceStruct
{
	public Record head = null;

	public byte data[] = null;

	static Record headDefault;

	static byte dataDefault[];

	public Chunk()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(head, 0);
		// Only the payload is treated as optional; head is written without a null check.
		if (null != data)
		{
			_os.write(data, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (null == headDefault)
		{
			headDefault = new Record();
		}
		// Passing true makes decoding fail when tag 0 is absent, while tag 1 below may be missing.
		this.head = (Record) _is.read(headDefault, 0, true);
		if (null == dataDefault)
		{
			dataDefault = new byte[1];
			dataDefault[0] = 0;
		}
		this.data = (byte[]) _is.read(dataDefault, 1, false);
	}
}
