/*
 * Inherits the parent's phone-account filtering unchanged; only a constructor is declared.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * Samsung I8150
 */
public class Samsung_I8150_ContactDaoV2 extends Samsung_Base_ContactDaoV2
{
	
	public Samsung_I8150_ContactDaoV2(Context context)
	{
		super(context);
	}

}
