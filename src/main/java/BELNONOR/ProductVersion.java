/*
 * Three-part version number made of major, minor and build, written at tags 1, 2 and 3 and all
 * required on read.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 软件版本号
 */
public final class ProductVersion extends JceStruct {

	/**
	 * 主版本号
	 */
	public int  major = 0;
	/**
	 * 次版本号
	 */
	public int  minor = 0;
	/**
	 * Build号
	 */
	public int  build = 0;
	public ProductVersion ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		// Tags start at 1, not 0, so any reader must use the same numbering.
		_os.write(this.major, 1);
		_os.write(this.minor, 2);
		_os.write(this.build, 3);
	}
	public void readFrom(JceInputStream _is)
	{
		this.major = _is.read(this.major, 1, true);
		this.minor = _is.read(this.minor, 2, true);
		this.build = _is.read(this.build, 3, true);
	}
}
