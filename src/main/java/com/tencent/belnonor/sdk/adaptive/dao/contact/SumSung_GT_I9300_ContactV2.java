/*
 * Declares no overrides, so it behaves exactly as SamSung_Base_SIM_ContactDaoV2 does.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 三星 GT-I9300
 *
 */
public class SumSung_GT_I9300_ContactV2 extends SamSung_Base_SIM_ContactDaoV2{

	public SumSung_GT_I9300_ContactV2(Context context) {
		super(context);
	}

}
