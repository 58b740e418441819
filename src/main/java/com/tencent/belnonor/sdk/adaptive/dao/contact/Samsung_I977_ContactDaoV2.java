/*
 * Inherits the parent's phone-account filtering unchanged; only a constructor is declared.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * Samsung I977
 */
public class Samsung_I977_ContactDaoV2 extends Samsung_Base_ContactDaoV2
{
	
	public Samsung_I977_ContactDaoV2(Context context)
	{
		super(context);
	}
	
}
