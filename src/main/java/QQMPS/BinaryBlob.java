/*
 * Wraps one byte array as a JCE struct: writeTo puts it under tag 0 and readFrom reads it back as
 * a required field.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BinaryBlob extends JceStruct
{
	public byte bytes[] = null;

	static byte defaultBytes[];

	public BinaryBlob()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(bytes, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The one-byte default is built on the first read and reused afterwards; it only tells the
		// reader which type to decode.
		if (null == defaultBytes)
		{
			defaultBytes = new byte[1];
			defaultBytes[0] = 0;
		}
		this.bytes = (byte[]) _is.read(defaultBytes, 0, true);
	}
}
