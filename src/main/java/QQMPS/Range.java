/*
 * Encodes four ints as tags 0 to 3. The first three are required on read, and limit is optional.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Range extends JceStruct
{
	public int start = 0;

	public int end = 0;

	public int step = 0;

	public int limit = 0;

	public void writeTo(JceOutputStream _os)
	{
		_os.write(start, 0);
		_os.write(end, 1);
		_os.write(step, 2);
		_os.write(limit, 3);
	}

	public void readFrom(JceInputStream _is)
	{
		this.start = _is.read(start, 0, true);
		this.end = _is.read(end, 1, true);
		this.step = _is.read(step, 2, true);
		// If tag 3 is missing, limit keeps its prior value, which is 0 for a new Range.
		this.limit = _is.read(limit, 3, false);
	}
}
