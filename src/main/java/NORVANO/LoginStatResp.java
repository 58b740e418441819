/*
 * Holds a single integer result, which writeTo puts at JCE tag 0 and readFrom reads back as a
 * required tag.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LoginStatResp extends JceStruct {

	public int result = 0;

	public LoginStatResp() {
	}

	public LoginStatResp(int result) {
		this.result = result;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
	}

	static int cacheResult;

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
	}

}
