/*
 * Pairs a Detail struct at tag 0 with a byte payload at tag 1. Both are required on read, and both
 * are written without a null check.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Wrapper extends JceStruct
{
	public Detail detail = null;

	public byte payload[] = null;

	static Detail detailDefault;

	static byte payloadDefault[];

	public Wrapper()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(detail, 0);
		_os.write(payload, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// The default Detail and one-byte array are built once and reused only as type hints for
		// the reader.
		if (null == detailDefault)
		{
			detailDefault = new Detail();
		}
		this.detail = (Detail) _is.read(detailDefault, 0, true);
		if (null == payloadDefault)
		{
			payloadDefault = new byte[1];
			payloadDefault[0] = 0;
		}
		this.payload = (byte[]) _is.read(payloadDefault, 1, true);
	}
}
