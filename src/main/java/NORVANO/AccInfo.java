package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 账号信息
 */
public final class AccInfo extends JceStruct {

	public int accType = 0;

	public String acc = "";

	public String loginKey = "";

	public String LC = "";

	public AccInfo() {
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(accType, 0);
		_os.write(acc, 1);
		if (null != loginKey) {
			_os.write(loginKey, 2);
		}
		if (null != LC) {
			_os.write(LC, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		accType = _is.read(accType, 0, true);
		acc = _is.readString(1, true);
		loginKey = _is.readString(2, false);
		LC = _is.readString(3, false);
	}

}
