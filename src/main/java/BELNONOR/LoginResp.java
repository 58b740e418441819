/*
 * Login reply as a tagged struct: writeTo emits the header at tag 0 and the tips text at tag 1,
 * skipping the tips when null, and readFrom reads both back under the same tags.
 */
package BELNONOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 登录应答
 */
public final class LoginResp extends JceStruct{
	/**
	 * 应答包头
	 */
	public RespHeader  header = null;
	/**
	 * 返回信息
	 */
	public String  tips = "";

	static RespHeader cache_header;
	public LoginResp ()
	{
	}
	public  void writeTo(JceOutputStream _os)
	{
		_os.write(this.header, 0);
		if (null != this.tips)
		{
			_os.write(this.tips, 1);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		if (null == cache_header)
		{
			cache_header = new  RespHeader();
		}
		// The header is required, so a stream without tag 0 fails to decode; cache_header only
		// tells the reader which struct type to build, and it is created once and shared by all
		// instances.
		this.header = (RespHeader) _is.read(cache_header, 0, true);
		this.tips = _is.readString(1, false);
	}
}
