/*
 * Binds the MOTO XT532 to MOTO_XT_Base_ContactDaoV2 unchanged, only passing the context up.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * MOTO_XT532联系人 接口实现
 */

public class MOTO_XT532_ContactDaoV2 extends MOTO_XT_Base_ContactDaoV2 {

    public MOTO_XT532_ContactDaoV2(Context context) {
        super(context);
    }
}
