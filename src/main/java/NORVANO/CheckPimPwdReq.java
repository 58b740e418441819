package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 校验隐私密码请求
 */
public final class CheckPimPwdReq extends JceStruct {

	public String account = "";

	public String lc = "";

	public String imei = "";

	public String md5pimpwd = "";

	public CheckPimPwdReq() {
	}

	public void writeTo(JceOutputStream _os) {
		if (null != account) {
			_os.write(account, 0);
		}
		if (null != lc) {
			_os.write(lc, 1);
		}
		if (null != imei) {
			_os.write(imei, 2);
		}
		if (null != md5pimpwd) {
			_os.write(md5pimpwd, 3);
		}
	}

	public void readFrom(JceInputStream _is) {
		account = _is.readString(0, false);
		lc = _is.readString(1, false);
		imei = _is.readString(2, false);
		md5pimpwd = _is.readString(3, false);
	}

}
