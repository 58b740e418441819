/*
 * Group DAO whose only override maps five default group titles to fixed replacement titles: three
 * with the "System Group: " prefix, "Frequent Contacts" and one long fixed title.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HTC_Z710T_GroupDaoV2 extends SysContactGroupDao {

	public HTC_Z710T_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected String getDefaultGroupNames(String name){
		// The prefixed titles and the bare "Frequent Contacts" are matched exactly as written. For
		// example, "Friends" without the prefix is returned unchanged, as are null and any other
		// name.
		String retName = null;
		if ("System Group: Friends".equals(name)) {
			retName = "\u597d\u53cb";
		} else if ("System Group: Family".equals(name)) {
			retName = "\u5bb6\u4eba";
		} else if ("System Group: Coworkers".equals(name)) {
			retName = "\u540c\u4e8b";
		} else if ("Frequent Contacts".equals(name)) {
			retName = "\u7ecf\u5e38\u8054\u7cfb";
		} else if ("Favorite_8656150684447252476_6727701920173350445".equals(name)) {
			retName = "\u6536\u85cf\u5939";
		} else {
			retName = name;
		}
		return retName;
	}
}
