/*
 * Declares no overrides, so it behaves exactly as Samsung_Base_ContactDaoV2 does.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 三星 i919
 *
 */
public class SumSung_i919_ContactV2 extends Samsung_Base_ContactDaoV2{

	public SumSung_i919_ContactV2(Context context) {
		super(context);
	}

}
