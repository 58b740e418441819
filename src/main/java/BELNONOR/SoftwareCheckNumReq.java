package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 查询已备份软件数量请求
 */
public final class SoftwareCheckNumReq extends JceStruct {

	public MobileInfo  mobileInfo = null;

	static MobileInfo cache_mobileInfo;
	public SoftwareCheckNumReq ()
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
