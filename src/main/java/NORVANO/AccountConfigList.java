/*
 * Carries a list of AccountConfigItem entries at tag 0 and three day counts at tags 1 to 3. Only
 * the list and the first count are required on read; the last two keep their current value, 0 by
 * default, when the tag is absent.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class AccountConfigList extends com.qq.taf.jce.JceStruct
{
	public ArrayList accountConfigList = null;
	public int timeReminderDays = 0;
	public int pushTimeReminderDays = 0;
	public int checkContMdfTimeReminderDays = 0;

	public AccountConfigList()
	{
	}

	public AccountConfigList(ArrayList accountConfigList, int timeReminderDays, int pushTimeReminderDays, int checkContMdfTimeReminderDays)
	{
		this.accountConfigList = accountConfigList;
		this.timeReminderDays = timeReminderDays;
		this.pushTimeReminderDays = pushTimeReminderDays;
		this.checkContMdfTimeReminderDays = checkContMdfTimeReminderDays;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(accountConfigList, 0);
		os.write(timeReminderDays, 1);
		os.write(pushTimeReminderDays, 2);
		os.write(checkContMdfTimeReminderDays, 3);
	}

	static ArrayList cache_accountConfigList;
	@Override
	public void readFrom(JceInputStream is)
	{
		// The cached list holds one sample AccountConfigItem so the stream knows the element type
		// to decode; it is built once, shared by all instances, and is not the decoded result.
		if (null == cache_accountConfigList)
		{
			cache_accountConfigList = new ArrayList();
			AccountConfigItem item = new AccountConfigItem();
			cache_accountConfigList.add(item);
		}
		accountConfigList = (ArrayList) is.read(cache_accountConfigList, 0, true);
		timeReminderDays = is.read(timeReminderDays, 1, true);
		pushTimeReminderDays = is.read(pushTimeReminderDays, 2, false);
		checkContMdfTimeReminderDays = is.read(checkContMdfTimeReminderDays, 3, false);
	}

}
