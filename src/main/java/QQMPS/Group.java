/*
 * Holds a byte flag and a list of Chunk structs at tags 0 and 1, both written unconditionally and
 * required when read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Group extends JceStruct
{
	public byte flag = (byte) 0;

	public java.util.ArrayList items = null;

	static java.util.ArrayList itemsDefault;

	public Group()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(flag, 0);
		_os.write(items, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		this.flag = _is.read(flag, 0, true);
		if (null == itemsDefault)
		{
			// The single sample Chunk tells the reader which element type to decode for the list.
			itemsDefault = new java.util.ArrayList();
			Chunk sampleChunk = new Chunk();
			itemsDefault.add(sampleChunk);
		}
		this.items = (java.util.ArrayList) _is.read(itemsDefault, 1, true);
	}
}
