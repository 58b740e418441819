/*
 * Reuses the parent's phone-contacts account filtering and insert stamping unchanged; only the
 * constructor is declared.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * SE SIMContactDAOV2<br>
 * SonyEricsson ST27i<br>
 * 
 * @see com.tencent.belnonor.sdk.adaptive.dao.contact.SE_Base_SIM_ContactDaoV2
 */
public class SE_ST27i_ContactDaoV2 extends SE_Base_SIM_ContactDaoV2
{

	public SE_ST27i_ContactDaoV2(Context context)
	{
		super(context);
	}
	
}
