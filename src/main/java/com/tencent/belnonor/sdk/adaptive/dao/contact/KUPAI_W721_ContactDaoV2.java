/*
 * KUPAI base DAO whose batch-inserted raw contacts are stamped with a fixed local account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class KUPAI_W721_ContactDaoV2 extends KUPAI_Base_ContactDaoV2 {

    public KUPAI_W721_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected ContentProviderOperation.Builder insertBatchIdsDefault(
            ContentProviderOperation.Builder builder) {
        return builder
                .withValue(RawContacts.ACCOUNT_NAME, "local-contacts")
                .withValue(RawContacts.ACCOUNT_TYPE, "com.coolpad.contacts");
    }
}
