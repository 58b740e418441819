/*
 * Holds two lists of Item structs at tags 0 and 1, both written unconditionally and both required
 * when read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PairList extends JceStruct
{
	public java.util.ArrayList first = null;

	public java.util.ArrayList second = null;

	static java.util.ArrayList firstDefault;

	static java.util.ArrayList secondDefault;

	public PairList()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(first, 0);
		_os.write(second, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// Each list has its own default holding one sample Item, which tells the reader the
		// element type to decode; the two defaults are separate objects built the same way.
		if (null == firstDefault)
		{
			firstDefault = new java.util.ArrayList();
			Item firstSample = new Item();
			firstDefault.add(firstSample);
		}
		this.first = (java.util.ArrayList) _is.read(firstDefault, 0, true);
		if (null == secondDefault)
		{
			secondDefault = new java.util.ArrayList();
			Item secondSample = new Item();
			secondDefault.add(secondSample);
		}
		this.second = (java.util.ArrayList) _is.read(secondDefault, 1, true);
	}
}
