package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 软件恢复请求
 */
public final class SoftwareRecoverReq extends JceStruct {

	public MobileInfo  mobileInfo = null;

	static MobileInfo cache_mobileInfo;
	public SoftwareRecoverReq ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.mobileInfo, 0);
	}
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_mobileInfo)
		{
			cache_mobileInfo = new MobileInfo();
		}
		this.mobileInfo = (MobileInfo) _is.read(cache_mobileInfo, 0, true);
	}
}
