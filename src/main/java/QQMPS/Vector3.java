/*
 * Encodes three ints x, y and z as required tags 0, 1 and 2, written and read in that order.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Vector3 extends JceStruct
{
	public int x = 0;

	public int y = 0;

	public int z = 0;

	public void writeTo(JceOutputStream _os)
	{
		_os.write(x, 0);
		_os.write(y, 1);
		_os.write(z, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		this.x = _is.read(x, 0, true);
		this.y = _is.read(y, 1, true);
		this.z = _is.read(z, 2, true);
	}
}
