/*
 * Result record made of a code and a tips string, written at tags 0 and 1 and both required on
 * read. equals compares the two fields through JceUtil, clone copies the fields, and display
 * prints them under the labels code and tips.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 返回结构体
 */

public final class LoginResult extends JceStruct implements Cloneable {

	/**
	 * 返回码
	 */
	public int code = 0;
	public void setCode(int code)
	{
		this.code = code;
	}

	/**
	 * 返回信息
	 */
	public String tips = "";
	public void setTips(String tips)
	{
		this.tips = tips;
	}

	/**
	 * Setting each field to itself leaves the declared defaults, 0 and empty text, in place.
	 */
	public LoginResult()
	{
		this.setCode(this.code);
		this.setTips(this.tips);
	}
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		LoginResult t = (LoginResult) o;
		return (JceUtil.equals(code, t.code) && JceUtil.equals(tips, t.tips));
	}
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return 0;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.code, 0);
		_os.write(this.tips, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current code is passed as the default value, but because tag 0 is required a missing
		// code throws instead of keeping it.
		this.setCode(_is.read(this.code, 0, true));
		this.setTips(_is.readString(1, true));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.code, "code");
		_ds.display(this.tips, "tips");
	}
}
