/*
 * Registration request made of a header, an account and a one-byte registration type at tags 0 to
 * 2, all written unconditionally and all required on read. cache_header is a blank ReqHeader, made
 * on the first decode, that tells the reader which struct to build.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 注册请求
 */

public final class RegReq extends JceStruct {

	/**
	 * 通信包头
	 */
	public ReqHeader  header = null;
	/**
	 * 帐号
	 */
	public String  account = "";
	/**
	 * 注册方式
	 */
	public byte  regType = 0;

	static ReqHeader cache_header;
	public RegReq ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.header, 0);
		_os.write(this.account, 1);
		_os.write(this.regType, 2);
	}
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_header)
		{
			cache_header = new  ReqHeader();
		}
		this.header = (ReqHeader) _is.read(cache_header, 0, true);
		this.account = _is.readString(1, true);
		this.regType = _is.read(this.regType, 2, true);
	}
}
