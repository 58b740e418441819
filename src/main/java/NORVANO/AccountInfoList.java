/*
 * Wraps a list of AccountInfoItem entries at tag 0, written as one field and required when
 * decoded.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class AccountInfoList extends com.qq.taf.jce.JceStruct
{
	public ArrayList accountList = null;

	public AccountInfoList()
	{
	}

	public AccountInfoList(ArrayList accountList)
	{
		this.accountList = accountList;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(accountList, 0);
	}

	static ArrayList cache_accountList;
	@Override
	public void readFrom(JceInputStream is)
	{
		// A one-element sample list, created once and shared across instances, tells the stream to
		// decode each element as an AccountInfoItem.
		if (null == cache_accountList)
		{
			cache_accountList = new ArrayList();
			AccountInfoItem item = new AccountInfoItem();
			cache_accountList.add(item);
		}
		accountList = (ArrayList) is.read(cache_accountList, 0, true);
	}

}
