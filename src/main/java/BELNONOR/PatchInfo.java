/*
 * Upgrade patch record: old and new version strings at tags 0 and 1, skipped on write when null,
 * and the patch size at tag 2. Every tag is optional on read, and a missing size keeps the current
 * value.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 软件升级信息
 */

public final class PatchInfo extends JceStruct {

	public String  oldVersion = "";
	public String  newVersion = "";
	/**
	 * 当前版本包大小
	 */
	public int  patchSize = 0;
	public PatchInfo ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		if (null != this.oldVersion)
		{
			_os.write(this.oldVersion, 0);
		}
		if (null != this.newVersion)
		{
			_os.write(this.newVersion, 1);
		}
		_os.write(this.patchSize, 2);
	}
	public void readFrom(JceInputStream _is)
	{
		this.oldVersion = _is.readString(0, false);
		this.newVersion = _is.readString(1, false);
		this.patchSize = _is.read(this.patchSize, 2, false);
	}
}
