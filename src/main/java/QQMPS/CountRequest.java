/*
 * Holds one int count under tag 0; readFrom requires that tag and replaces the field with the
 * decoded value.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CountRequest extends JceStruct
{
	public int count = 0;

	public void writeTo(JceOutputStream _os)
	{
		_os.write(count, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		this.count = _is.read(count, 0, true);
	}
}
