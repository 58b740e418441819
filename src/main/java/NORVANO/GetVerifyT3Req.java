/*
 * Holds a JCE request made of five strings and a byte array, encoded under tags 0 to 5 in field
 * order. writeTo emits each field at its tag. readFrom decodes all six as required tags and casts
 * the byte array that the reader returns for the shared prototype.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetVerifyT3Req extends JceStruct {

	public String account = "";

	public String appId = "";

	public String guid = "";

	public String imei = "";

	public String clientIp = "";

	public byte[] t3Verify = null;

	public GetVerifyT3Req() {
	}

	public GetVerifyT3Req(String account, String appId, String guid,
			String imei, String clientIp, byte[] t3Verify) {
		this.account = account;
		this.appId = appId;
		this.guid = guid;
		this.imei = imei;
		this.clientIp = clientIp;
		this.t3Verify = t3Verify;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(account, 0);
		_os.write(appId, 1);
		_os.write(guid, 2);
		_os.write(imei, 3);
		_os.write(clientIp, 4);
		_os.write(t3Verify, 5);
	}

	// prototype passed to the reader so it knows the field type
	static byte[] cacheT3Verify;

	public void readFrom(JceInputStream _is) {
		account = _is.readString(0, true);
		appId = _is.readString(1, true);
		guid = _is.readString(2, true);
		imei = _is.readString(3, true);
		clientIp = _is.readString(4, true);
		// The prototype is built on the first readFrom and then reused by every later read on any
		// instance, because the field is static.
		if (null == cacheT3Verify) {
			cacheT3Verify = new byte[1];
			cacheT3Verify[0] = 0;
		}
		t3Verify = (byte[]) _is.read(cacheT3Verify, 5, true);
	}

}
