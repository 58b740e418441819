package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 校验隐私密码应答
 */
public final class CheckPimPwdResp extends JceStruct {

	public int result = 0;

	public String loginkey = "";

	public String extmsg = "";

	public CheckPimPwdResp() {
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
		if (null != loginkey) {
			_os.write(loginkey, 1);
		}
		if (null != extmsg) {
			_os.write(extmsg, 2);
		}
	}

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
		loginkey = _is.readString(1, false);
		extmsg = _is.readString(2, false);
	}

}
