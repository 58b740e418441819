/*
 * Carries a single AccInfo struct at JCE tag 0, which writeTo encodes and readFrom decodes as a
 * required field.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVersionInfoReq extends JceStruct {

	public AccInfo userInfo = null;

	public GetVersionInfoReq() {
	}

	public GetVersionInfoReq(AccInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(userInfo, 0);
	}

	// prototype passed to the reader so it knows the field type
	static AccInfo cacheUserInfo;

	public void readFrom(JceInputStream _is) {
		// The prototype is made on the first readFrom and reused afterwards by every instance.
		if (null == cacheUserInfo) {
			cacheUserInfo = new AccInfo();
		}
		userInfo = (AccInfo) _is.read(cacheUserInfo, 0, true);
	}

}
