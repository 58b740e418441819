/*
 * Model-specific contact DAO that reuses the KUPAI base queries unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class KUPAI_D530_ContactDaoV2 extends KUPAI_Base_ContactDaoV2 {

    public KUPAI_D530_ContactDaoV2(Context context) {
        super(context);
    }
}
