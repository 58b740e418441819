/*
 * Inherits the parent's phone-account filtering unchanged; only a constructor is declared.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * Samsung GT-S5660
 */
public class Samsung_S5660_ContactDaoV2 extends Samsung_Base_ContactDaoV2
{
	
	public Samsung_S5660_ContactDaoV2(Context context)
	{
		super(context);
	}

}
