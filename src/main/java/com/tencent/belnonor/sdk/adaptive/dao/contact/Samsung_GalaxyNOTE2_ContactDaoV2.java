/*
 * Uses the parent's phone-account filtering as is; only the constructor is declared.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * Samsung GalaxyNOTE2
 */
public class Samsung_GalaxyNOTE2_ContactDaoV2 extends Samsung_Base_ContactDaoV2
{

	public Samsung_GalaxyNOTE2_ContactDaoV2(Context context)
	{
		super(context);
	}
	
}
