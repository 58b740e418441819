/*
 * System contact DAO that assigns a fixed account to raw contacts created by batch insert.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class LG_E405F_ContactDaoV2 extends SYSContactDaoV2 {

    public LG_E405F_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(
            ContentProviderOperation.Builder builder) {
        return builder
                .withValue(RawContacts.ACCOUNT_NAME, "LG Mobile Sync")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.lge.sync");
    }
}
