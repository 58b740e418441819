/*
 * Uses the indicate_phone_or_sim_contact filtering of KONKA_Base_ContactDaoV2 unchanged.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class KONKA_E5670_ContactDaoV2 extends KONKA_Base_ContactDaoV2 {

	public KONKA_E5670_ContactDaoV2(Context context) {
		super(context);
	}
	
}
