/*
 * Keeps the queries of MOTO_XT_Base_ContactDaoV2 but inserts new raw contacts with no account,
 * while the inherited reads still select by the base class's account name.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class MOTO_XT536_ContactDaoV2 extends MOTO_XT_Base_ContactDaoV2 {

    public MOTO_XT536_ContactDaoV2(Context context) {
        super(context);
    }
    
    /**
     * 新插入联系人
     * @param builder 插入操作标识符
     */
    @Override
    protected Builder insertBatchIdsDefault(Builder builder) {
        // Both account columns are set to null in place of the base class's account name and type.
        return builder
            .withValue(RawContacts.ACCOUNT_NAME, null)
            .withValue(RawContacts.ACCOUNT_TYPE, null);
    }
}
