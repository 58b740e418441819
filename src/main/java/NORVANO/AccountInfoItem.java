/*
 * Describes one account by name, type and an int contactNum at tags 0 to 2, all required on read;
 * AccountInfoList decodes a list of these items.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountInfoItem extends com.qq.taf.jce.JceStruct
{
	public String accountName = "";
	public String accountType = "";
	public int contactNum = 0;

	public AccountInfoItem()
	{
	}

	public AccountInfoItem(String accountName, String accountType, int contactNum)
	{
		this.accountName = accountName;
		this.accountType = accountType;
		this.contactNum = contactNum;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(accountName, 0);
		os.write(accountType, 1);
		os.write(contactNum, 2);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		accountName = is.readString(0, true);
		accountType = is.readString(1, true);
		contactNum = is.read(contactNum, 2, true);
	}

}
