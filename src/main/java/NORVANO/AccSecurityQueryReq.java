/*
 * Request record pairing an AccInfo at tag 0 with a guid at tag 1; the guid is written only when
 * non-null and read as optional, while the AccInfo is always written and required on read.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccSecurityQueryReq extends com.qq.taf.jce.JceStruct
{
	public AccInfo userInfo = null;
	public String guid = "";

	public AccSecurityQueryReq()
	{
	}

	public AccSecurityQueryReq(AccInfo userInfo, String guid)
	{
		this.userInfo = userInfo;
		this.guid = guid;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(userInfo, 0);
		if (null != guid)
		{
			os.write(guid, 1);
		}
	}

	static AccInfo cache_userInfo;
	@Override
	public void readFrom(JceInputStream is)
	{
		if (null == cache_userInfo)
		{
			cache_userInfo = new AccInfo();
		}
		userInfo = (AccInfo) is.read(cache_userInfo, 0, true);
		guid = is.readString(1, false);
	}

}
