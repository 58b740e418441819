/*
 * Group DAO built on the deleted-row filter. It writes the account name and type for new groups
 * and maps five default titles to fixed replacements. It also overrides the hook that decides
 * whether a read group is kept, dropping two titles. A kept group is named, appended to the list
 * and indexed in the map by its info key, so the list and map hold the same entries.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.object.GroupInfo;

import java.util.List;
import java.util.Map;

public class HTC_G21_ICE_GroupDaoV2 extends Base_GrouptDaoV2 {

	public HTC_G21_ICE_GroupDaoV2(Context context) {
		super(context);
	}

    @Override
    protected void addGroupDrfault(ContentValues cv) {
        // put replaces any earlier value under these keys. should_sync is not set.
        cv.put("account_name", "pcsc");
        cv.put("account_type", "com.htc.android.pcsc");
    }

    @Override
    protected String getDefaultGroupNames(String name) {
        // The match is exact and case-sensitive. A title that matches no branch, including null,
        // is returned as passed in.
        String retName = null;
        if ("Friends".equals(name)) {
            retName = "\u597d\u53cb";
        } else if ("Family".equals(name)) {
            retName = "\u5bb6\u4eba";
        } else if ("Coworkers".equals(name)) {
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
    
    /**
     * grpName must be non-null, because equals is called on it. Groups titled "My Contacts" or
     * "Starred in Android" leave listCont and mapCont untouched.
     */
    @Override
    protected void hasHideGroup(List listCont, Map mapCont, ContactGroup tempContact, GroupInfo info, String grpName) {
        if (!(grpName.equals("My Contacts") || grpName.equals("Starred in Android"))) {
            // The name is set before the object is stored, so the list and the map see the same
            // named instance.
            tempContact.setName(grpName);
            listCont.add(tempContact);
            // A second group with the same info key replaces the earlier map entry, while the list
            // keeps both.
            mapCont.put(info.getKey(), tempContact);
        }
    }
}
