/*
 * Request record carrying account info, an action code, two mobile strings, a verify code, a level
 * byte and a guid, encoded and decoded by tag with the JCE stream. writeTo and readFrom must keep
 * the same tag per field, 0 through 6, or the two sides misread each other.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityMdfReq extends com.qq.taf.jce.JceStruct
{
	public AccInfo userInfo = null;
	public int action = 0;
	public String bindMobile = "";
	public String verifyCode = "";
	public byte secLevel = 0;
	public String backupMobile = "";
	public String guid = "";

	public AccSecurityMdfReq()
	{
	}

	public AccSecurityMdfReq(AccInfo userInfo, int action, String bindMobile, String verifyCode, byte secLevel, String backupMobile, String guid)
	{
		this.userInfo = userInfo;
		this.action = action;
		this.bindMobile = bindMobile;
		this.verifyCode = verifyCode;
		this.secLevel = secLevel;
		this.backupMobile = backupMobile;
		this.guid = guid;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(userInfo, 0);
		os.write(action, 1);
		os.write(bindMobile, 2);
		os.write(verifyCode, 3);
		os.write(secLevel, 4);
		// Tags 5 and 6 are left out when null; readFrom marks them optional, so a message without
		// them still decodes.
		if (null != backupMobile)
		{
			os.write(backupMobile, 5);
		}
		if (null != guid)
		{
			os.write(guid, 6);
		}
	}

	static AccInfo cache_userInfo;
	static int cache_action;
	@Override
	public void readFrom(JceInputStream is)
	{
		// The shared AccInfo is built once and only tells the stream which struct type to decode
		// at tag 0.
		if (null == cache_userInfo)
		{
			cache_userInfo = new AccInfo();
		}
		userInfo = (AccInfo) is.read(cache_userInfo, 0, true);
		action = is.read(action, 1, true);
		bindMobile = is.readString(2, true);
		verifyCode = is.readString(3, true);
		secLevel = is.read(secLevel, 4, false);
		backupMobile = is.readString(5, false);
		guid = is.readString(6, false);
	}

}
