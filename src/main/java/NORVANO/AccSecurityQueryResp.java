/*
 * Response record with a result code, bound mobile, level byte and backup mobile at tags 0 to 3.
 * Unlike the modify request, all four fields are written unconditionally and readFrom requires
 * every tag, so both sides must always send the full set.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityQueryResp extends com.qq.taf.jce.JceStruct
{
	public int result = 0;
	public String bindMobile = "";
	public byte secLevel = 0;
	public String backupMobile = "";

	public AccSecurityQueryResp()
	{
	}

	public AccSecurityQueryResp(int result, String bindMobile, byte secLevel, String backupMobile)
	{
		this.result = result;
		this.bindMobile = bindMobile;
		this.secLevel = secLevel;
		this.backupMobile = backupMobile;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(result, 0);
		os.write(bindMobile, 1);
		os.write(secLevel, 2);
		os.write(backupMobile, 3);
	}

	static int cache_result;
	@Override
	public void readFrom(JceInputStream is)
	{
		result = is.read(result, 0, true);
		bindMobile = is.readString(1, true);
		secLevel = is.read(secLevel, 2, true);
		backupMobile = is.readString(3, true);
	}

}
