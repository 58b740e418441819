/*
 * Pairs an account name with an account type string at tags 0 and 1, both always written and
 * required on read; AccountConfigList decodes a list of these.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountConfigItem extends com.qq.taf.jce.JceStruct
{
	public String accountName = "";
	public String accountType = "";

	public AccountConfigItem()
	{
	}

	public AccountConfigItem(String accountName, String accountType)
	{
		this.accountName = accountName;
		this.accountType = accountType;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(accountName, 0);
		os.write(accountType, 1);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		accountName = is.readString(0, true);
		accountType = is.readString(1, true);
	}

}
