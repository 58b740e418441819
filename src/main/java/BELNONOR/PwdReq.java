/*
 * Password recovery request made of a header, an account and a password at tags 0 to 2, all
 * written unconditionally and all required on read. The shared cache_header tells the reader which
 * struct type to decode at tag 0.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 找回密码请求
 */
public final class PwdReq extends JceStruct {

	/**
	 * 请求包头
	 */
	public ReqHeader  header = null;
	/**
	 * 帐号
	 */
	public String  account = "";
	/**
	 * 密码
	 */
	public String  password = "";

	static ReqHeader cache_header;
	public PwdReq ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.header, 0);
		_os.write(this.account, 1);
		_os.write(this.password, 2);
	}
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_header)
		{
			cache_header = new  ReqHeader();
		}
		this.header = (ReqHeader) _is.read(cache_header, 0, true);
		this.account = _is.readString(1, true);
		this.password = _is.readString(2, true);
	}
}
