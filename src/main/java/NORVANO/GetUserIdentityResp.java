/*
 * Holds a JCE-encoded reply made of an integer result, two boolean flags and two strings, r2 and
 * t3, at tags 0 to 4. writeTo and readFrom give each field the same tag, so readFrom restores what
 * writeTo wrote, and readFrom treats every tag as required. Each primitive read passes the current
 * field value in and stores the decoded value back.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetUserIdentityResp extends JceStruct {

	public int result = 0;

	public boolean hasPimPwd = true;

	public boolean needCheckPim = true;

	public String r2 = "";

	public String t3 = "";

	public GetUserIdentityResp() {
	}

	public GetUserIdentityResp(int result, boolean hasPimPwd,
			boolean needCheckPim, String r2, String t3) {
		this.result = result;
		this.hasPimPwd = hasPimPwd;
		this.needCheckPim = needCheckPim;
		this.r2 = r2;
		this.t3 = t3;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
		_os.write(hasPimPwd, 1);
		_os.write(needCheckPim, 2);
		_os.write(r2, 3);
		_os.write(t3, 4);
	}

	static int cacheResult;

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
		hasPimPwd = _is.read(hasPimPwd, 1, true);
		needCheckPim = _is.read(needCheckPim, 2, true);
		r2 = _is.readString(3, true);
		t3 = _is.readString(4, true);
	}

}
