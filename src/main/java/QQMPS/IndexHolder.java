/*
 * Holds one int index under JCE tag 0, written unconditionally and required when read back.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IndexHolder extends JceStruct
{
	public int index = 0;

	public void writeTo(JceOutputStream _os)
	{
		_os.write(index, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.index = _is.read(index, 0, true);
	}
}
