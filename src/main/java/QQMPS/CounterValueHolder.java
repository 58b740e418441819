/*
 * Wraps a single CounterValue struct at tag 0, written unconditionally and required when read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CounterValueHolder extends JceStruct
{
	public CounterValue body = null;

	static CounterValue defaultBody;

	public CounterValueHolder()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(body, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The default is created on the first read and shared by later reads; it only shows the
		// reader which struct type to decode.
		if (null == defaultBody)
		{
			defaultBody = new CounterValue();
		}
		this.body = (CounterValue) _is.read(defaultBody, 0, true);
	}
}
