/*
 * Replaces the base update so that each edited contact's raw-contact row is rewritten with its
 * starred flag and custom ringtone, and is pinned to a fixed account name and account type.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactRecord;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HTC_myTouch_ContactDaoV2 extends SYSContactDaoV2 {

    public HTC_myTouch_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation updateDefault(IEntity entity, ArrayList events, ContactRecord record) {
        // The row is matched by the entity's ID joined into the selection string. Starred becomes
        // "1" only when record.starred is exactly 1, so a value of 2 or -1 is written as "0".
        return ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI)
                .withSelection(ContactsContract.RawContacts._ID + "=" + entity.getId(), null)
                .withValue(ContactsContract.RawContacts.STARRED, (record.starred == 1) ? "1" : "0")
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "pcsc")
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc")
                .withValue(ContactsContract.RawContacts.CUSTOM_RINGTONE, record.customRingtone)
                .build();
    }
}
