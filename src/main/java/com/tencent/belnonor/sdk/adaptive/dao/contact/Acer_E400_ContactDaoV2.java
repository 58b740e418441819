/*
 * Uses the Acer contact DAO as it is, adding no behavior of its own.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

public class Acer_E400_ContactDaoV2 extends Acer_Base_ContactDaoV2{

	public Acer_E400_ContactDaoV2(Context appContext) {
		super(appContext);
	}
}
