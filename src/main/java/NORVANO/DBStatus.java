package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 某类数据的条数状态
 */
public final class DBStatus extends JceStruct {

	public int dataType = 0;

	public int totalCount = 0;

	public int addCount = 0;

	public int mdfCount = 0;

	public int delCount = 0;

	public DBStatus() {
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(dataType, 0);
		_os.write(totalCount, 1);
		_os.write(addCount, 2);
		_os.write(mdfCount, 3);
		_os.write(delCount, 4);
	}

	public void readFrom(JceInputStream _is) {
		dataType = _is.read(dataType, 0, true);
		totalCount = _is.read(totalCount, 1, true);
		addCount = _is.read(addCount, 2, false);
		mdfCount = _is.read(mdfCount, 3, false);
		delCount = _is.read(delCount, 4, false);
	}

}
