/*
 * Wraps one DeviceInfo struct at tag 0, written unconditionally and required on read; the wire
 * layout is the same as PayloadReply's.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PayloadHolder extends JceStruct
{
	public DeviceInfo payload = null;

	static DeviceInfo defaultPayload;

	public PayloadHolder()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(payload, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The default DeviceInfo is made on the first read and reused as the struct type hint.
		if (null == defaultPayload)
		{
			defaultPayload = new DeviceInfo();
		}
		this.payload = (DeviceInfo) _is.read(defaultPayload, 0, true);
	}
}
