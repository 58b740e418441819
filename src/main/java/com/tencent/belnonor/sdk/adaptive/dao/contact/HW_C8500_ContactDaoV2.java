/*
 * Inherits its parent's behaviour and changes one check: lookNameByPhoneDefault is true only for a
 * null string and false for any text.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class HW_C8500_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

	public HW_C8500_ContactDaoV2(Context context) {
		super(context);

	}

	protected boolean lookNameByPhoneDefault(String s) {
		return s == null;
	}
}
