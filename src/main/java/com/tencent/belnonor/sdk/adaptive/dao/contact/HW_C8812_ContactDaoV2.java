/*
 * Uses the "Phone" account filtering of HW_Base_ContactDaoV2 without change.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class HW_C8812_ContactDaoV2 extends HW_Base_ContactDaoV2 {
	public HW_C8812_ContactDaoV2(Context context) {
		super(context);
	}
}
