package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 软件列表上报请求
 */
public final class SoftwareListReportReq extends JceStruct {

	/**
	 * 本机软件列表
	 */
	public ArrayList<SoftwareInfo>  softList = null;
	public MobileInfo  mobileInfo = null;

	static ArrayList<SoftwareInfo> cache_softList;
	static MobileInfo cache_mobileInfo;
	public SoftwareListReportReq ()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.softList, 0);
		_os.write(this.mobileInfo, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_softList)
		{
			cache_softList = new ArrayList<SoftwareInfo>();
			cache_softList.add(new SoftwareInfo());
		}
		this.softList = (ArrayList<SoftwareInfo>) _is.read(cache_softList, 0, true);
		if (null == cache_mobileInfo)
		{
			cache_mobileInfo = new MobileInfo();
		}
		this.mobileInfo = (MobileInfo) _is.read(cache_mobileInfo, 1, true);
	}
}
