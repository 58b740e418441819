package com.tencent.qqpim.sdk.utils;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人读取工具类
 */
public class ContactUtils {

	/**
	 * 读取全部本地联系人
	 */
	public static List loadContactList() {
		IDao dao = DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
		List list = (null == dao) ? null : dao.query();
		return (null == list) ? new ArrayList() : list;
	}

	/**
	 * 联系人的显示名
	 */
	public static String getName(IEntity contact) {
		IDao dao = DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
		return (null == dao) ? null : dao.queryNameById(contact.getId());
	}

	/**
	 * 联系人的全部号码
	 */
	public static List getPhoneNumbers(IEntity contact) {
		List numbers = new ArrayList();
		if (contact.moveToFirst()) {
			while (!contact.isAfterLast()) {
				ContactEvent event = contact.getCurrentValue();
				if ("TEL".equals(event.getPart(0))) {
					numbers.add(event.getPart(2));
				}
				contact.moveToNext();
			}
		}
		return numbers;
	}
}
