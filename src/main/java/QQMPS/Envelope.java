/*
 * Pairs a CounterValue body at tag 0 with an int type at tag 1; both are written unconditionally
 * and required when read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Envelope extends JceStruct
{
	public CounterValue body = null;

	public int type = 0;

	static CounterValue defaultBody;

	public Envelope()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(body, 0);
		_os.write(type, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// Created on the first read and reused as the type hint for later ones.
		if (null == defaultBody)
		{
			defaultBody = new CounterValue();
		}
		this.body = (CounterValue) _is.read(defaultBody, 0, true);
		this.type = _is.read(type, 1, true);
	}
}
