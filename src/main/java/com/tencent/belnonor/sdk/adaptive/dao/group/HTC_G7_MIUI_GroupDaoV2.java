/*
 * Group DAO that renames three "System Group: " default titles and filters which read groups are
 * kept. Groups titled "System Group: My Contacts" or "Starred in Android" are skipped. Every other
 * group is named, appended to the list and indexed in the map by its info key.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.object.GroupInfo;
import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

import java.util.List;
import java.util.Map;

public class HTC_G7_MIUI_GroupDaoV2 extends SysContactGroupDao {

    public HTC_G7_MIUI_GroupDaoV2(Context context) {
        super(context);
    }

	@Override
	protected String getDefaultGroupNames(String name) {
        // "System Group: Friends" maps to a different escape sequence than in the sibling classes
        // in this package. Unmatched names and null are returned unchanged.
        String retName = null;
        if ("System Group: Friends".equals(name)) {
            retName = "\u670b\u53cb";
        } else if ("System Group: Family".equals(name)) {
            retName = "\u5bb6\u4eba";
        } else if ("System Group: Coworkers".equals(name)) {
            retName = "\u540c\u4e8b";
        } else {
            retName = name;
        }
        return retName;
    }

    /**
     * grpName must be non-null, since equals is called on it. The skipped title here carries the
     * "System Group: " prefix, so a bare "My Contacts" is kept.
     */
    @Override
    protected void hasHideGroup(List listCont, Map mapCont, ContactGroup tempContact, GroupInfo info, String grpName) {
        if (!(grpName.equals("System Group: My Contacts") || grpName.equals("Starred in Android"))) {
            // The name is set before storing, so the list and the map share one named instance. A
            // repeated info key overwrites the earlier map entry, but the list keeps both.
            tempContact.setName(grpName);
            listCont.add(tempContact);
            mapCont.put(info.getKey(), tempContact);
        }
    }

}
