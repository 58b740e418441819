/*
 * Wraps a request made of an AccInfo struct and three integers, sent and received as JCE tags 0 to
 * 3. writeTo writes the nested AccInfo at tag 0. readFrom decodes it first through a lazily
 * created AccInfo prototype and then reads the integers, all as required tags.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVersionDetailReq extends JceStruct {

	public AccInfo accInfo = null;

	public int maxCount = 0;

	public int index = 0;

	public int verID = 0;

	public GetVersionDetailReq() {
	}

	public GetVersionDetailReq(AccInfo accInfo, int maxCount, int index,
			int verID) {
		this.accInfo = accInfo;
		this.maxCount = maxCount;
		this.index = index;
		this.verID = verID;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(accInfo, 0);
		_os.write(maxCount, 1);
		_os.write(index, 2);
		_os.write(verID, 3);
	}

	// prototype passed to the reader so it knows the field type
	static AccInfo cacheAccInfo;

	public void readFrom(JceInputStream _is) {
		// The prototype is created once and then shared by all later reads.
		if (null == cacheAccInfo) {
			cacheAccInfo = new AccInfo();
		}
		accInfo = (AccInfo) _is.read(cacheAccInfo, 0, true);
		maxCount = _is.read(maxCount, 1, true);
		index = _is.read(index, 2, true);
		verID = _is.read(verID, 3, true);
	}

}
