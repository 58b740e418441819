package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.apps.contactaccountfilter.ContactAccountFilterAndGetTimeReminder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人过滤：去掉不应同步的联系人
 */
public class ContactFilter {

	/**
	 * 去掉空联系人以及帐户在过滤名单中的联系人(见ContactAccountFilterAndGetTimeReminder)
	 * 
	 * @param entityList IEntity列表
	 * @return 合法的联系人列表
	 */
	public static List filterLegal(List entityList) {
		List legal = new ArrayList();
		if (entityList == null) {
			return legal;
		}
		for (Iterator it = entityList.iterator(); it.hasNext();) {
			IEntity entity = (IEntity) it.next();
			if (ContactAccountFilterAndGetTimeReminder.isEntityNeedFilter(entity)) {
				continue;
			}
			legal.add(entity);
		}
		return legal;
	}
}
