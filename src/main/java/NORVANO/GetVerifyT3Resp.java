/*
 * Encodes and decodes a JCE reply made of an integer result and two byte arrays, at tags 0, 1 and
 * 2. readFrom requires all three tags and builds each static byte-array prototype once, just
 * before it is first needed.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVerifyT3Resp extends JceStruct {

	public int result = 0;

	public byte[] t3Update = null;

	public byte[] r2 = null;

	public GetVerifyT3Resp() {
	}

	public GetVerifyT3Resp(int result, byte[] t3Update, byte[] r2) {
		this.result = result;
		this.t3Update = t3Update;
		this.r2 = r2;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(result, 0);
		_os.write(t3Update, 1);
		_os.write(r2, 2);
	}

	// prototypes passed to the reader so it knows the field types
	static byte[] cacheT3Update;
	static byte[] cacheR2;

	public void readFrom(JceInputStream _is) {
		result = _is.read(result, 0, true);
		// Each one-byte prototype is made on first use and kept for later reads by any instance.
		if (null == cacheT3Update) {
			cacheT3Update = new byte[1];
			cacheT3Update[0] = 0;
		}
		t3Update = (byte[]) _is.read(cacheT3Update, 1, true);
		if (null == cacheR2) {
			cacheR2 = new byte[1];
			cacheR2[0] = 0;
		}
		r2 = (byte[]) _is.read(cacheR2, 2, true);
	}

}
