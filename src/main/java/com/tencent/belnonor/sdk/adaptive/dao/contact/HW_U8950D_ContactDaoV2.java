package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class HW_U8950D_ContactDaoV2 extends HW_Base_ContactDaoV2 {

	public HW_U8950D_ContactDaoV2(Context context) {
		super(context);
	}
}
