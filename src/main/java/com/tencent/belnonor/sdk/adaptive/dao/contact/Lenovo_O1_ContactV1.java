/*
 * Legacy-API contact DAO that changes how Fetion instant-messaging entries are written and read.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentValues;
import android.content.Context;
import android.provider.Contacts;

import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;

public class Lenovo_O1_ContactV1 extends SYSContactDaoV1 {

    public Lenovo_O1_ContactV1(Context context) {
        super(context);
    }

    @Override
    protected void fetionAddDefault(ContentValues contentvalues) {
        // 8 is the protocol code used for Fetion on this device
        contentvalues.put("aux_data", Contacts.ContactMethods.encodePredefinedImProtocol(8));
    }

    @Override
    protected void fetionqueryDefault(int imtype, ContactEvent contact) {
        if (imtype <= 7) {
            contact.setField(1, IMTYPE[imtype]);
        } else {
            contact.setField(1, "FETION");
        }
    }

}
