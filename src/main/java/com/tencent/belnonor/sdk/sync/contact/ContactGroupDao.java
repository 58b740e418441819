package com.tencent.belnonor.sdk.sync.contact;

import android.content.Context;

import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;

/**
 * 联系人分组数据操作基类
 */
public abstract class ContactGroupDao implements IGroupDao {

	/**
	 * 获取分组数据操作对象：机型适配的分组Dao，没有适配时用系统默认的SysContactGroupDao
	 */
	public static IGroupDao getInstance(Context context) {
		IGroupDao groupDao = AdaptiveCore.getInstance(context).getGroupDao();
		if (groupDao == null) {
			groupDao = new SysContactGroupDao(context);
			AdaptiveCore.getInstance(context).setGroupDao(groupDao);
		}
		return groupDao;
	}
}
