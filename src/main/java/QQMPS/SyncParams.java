/*
 * Encodes two strings and four ints as tags 0 to 5, all written unconditionally and all required
 * when read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncParams extends JceStruct
{
	public java.lang.String sessionKey = "";

	public java.lang.String deviceId = "";

	public int mode = 0;

	public int count = 0;

	public int offset = 0;

	public int limit = 0;

	public SyncParams()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(sessionKey, 0);
		_os.write(deviceId, 1);
		_os.write(mode, 2);
		_os.write(count, 3);
		_os.write(offset, 4);
		_os.write(limit, 5);
	}

	public void readFrom(JceInputStream _is)
	{
		// Every tag is required, so input missing any of them makes readFrom fail instead of
		// keeping the defaults.
		this.sessionKey = _is.readString(0, true);
		this.deviceId = _is.readString(1, true);
		this.mode = _is.read(mode, 2, true);
		this.count = _is.read(count, 3, true);
		this.offset = _is.read(offset, 4, true);
		this.limit = _is.read(limit, 5, true);
	}
}
