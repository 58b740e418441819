/*
 * Adapts contact storage to one device model by inheriting all behaviour of
 * MOTO_XT_Base_ContactDaoV2 without changes.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 摩托罗拉XT535通讯录 适配
 */
public class MOTO_XT535_ContactDaoV2 extends MOTO_XT_Base_ContactDaoV2 {

    public MOTO_XT535_ContactDaoV2(Context context) {
        super(context);
    }

}
