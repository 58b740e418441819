/*
 * Request record with an account string and a loginkey string at tags 0 and 1; both are always
 * written and both are required when read back.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountExistReq extends com.qq.taf.jce.JceStruct
{
	public String account = "";
	public String loginkey = "";

	public AccountExistReq()
	{
	}

	public AccountExistReq(String account, String loginkey)
	{
		this.account = account;
		this.loginkey = loginkey;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(account, 0);
		os.write(loginkey, 1);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		account = is.readString(0, true);
		loginkey = is.readString(1, true);
	}

}
