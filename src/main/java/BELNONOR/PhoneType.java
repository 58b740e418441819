/*
 * Pair of platform ids: platformId at tag 0 is required on read, and subPlatformId at tag 1 is
 * optional, keeping ESubPlatform.DEFAULT's value from its initializer when absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class PhoneType extends JceStruct {

	/**
	 * 机型
	 */
	public int  platformId = 0;
	/**
	 * 平台id
	 */
	public int  subPlatformId = ESubPlatform.DEFAULT.value();
	public PhoneType ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.platformId, 0);
		_os.write(this.subPlatformId, 1);
	}
	public void readFrom(JceInputStream _is)
	{
		this.platformId = _is.read(this.platformId, 0, true);
		this.subPlatformId = _is.read(this.subPlatformId, 1, false);
	}
}
