/*
 * Adapts contact storage to one device model. New raw contacts are filed under the
 * "local-contacts" account. The count query leaves out two named accounts and uses the superclass
 * query when nothing matches.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

public class MOTO_XT800_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

    public MOTO_XT800_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * 新插入联系人
     * @param builder 插入操作标识符
     */
    @Override
    protected Builder insertBatchIdsDefault(Builder builder) {
        // withValue returns the same builder, so the chain adds both account columns to the
        // caller's pending insert.
        Builder b = builder	.withValue(RawContacts.ACCOUNT_NAME, "local-contacts")
        .withValue(RawContacts.ACCOUNT_TYPE, "com.local.contacts");

    return b;

    }
	@Override
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			String fileterStr = getFileterString();
			// In SQL, a row whose account_name is NULL fails both <> tests, so rows with no
			// account are left out as well. The filter text is appended right after the closing
			// parenthesis, so it must supply its own leading connector.
			StringBuilder where = new StringBuilder();
			where.append("(" + RawContacts.DELETED + " = 0 AND account_name <> 'g-contacts' AND account_name <> 'c-contacts')");
			where.append(fileterStr);
			c = contentResolver.query(RawContacts.CONTENT_URI,new String[] {
					RawContacts._ID}, where.toString(), null, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT800_ContactDaoV2", "queryNumber Throwable "
					+ e.getMessage());
		}
		// A non-empty cursor is returned already on its first row, and the caller must close it.
		// An empty cursor is closed, and a failed query leaves c null. Both cases fall back to the
		// superclass query.
		if (c != null && c.moveToFirst()) {
			return c;
		}

		if (c != null) {
			c.close();
		}
		return super.queryNumberDefault();
	}
}
