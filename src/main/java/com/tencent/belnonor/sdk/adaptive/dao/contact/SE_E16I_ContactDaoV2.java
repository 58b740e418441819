/*
 * Behaves like its parent, except that no category operations are built for a contact record.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.belnonor.sdk.object.ContactEvent;

import java.util.ArrayList;

/**
 * SE SimContactDAOV2
 * SonyEricsson E16i
 */
public class SE_E16I_ContactDaoV2 extends SE_base_ContactDaoV2
{

	public SE_E16I_ContactDaoV2(Context context)
	{
		super(context);
	}

	/**
	 * Adds nothing to ops, whatever record, groupid and delLabel are, so no category operations
	 * come from this class.
	 */
	protected void OperationsFromCategory(ArrayList<ContentProviderOperation> ops, ContactEvent record, int groupid,
			int delLabel)
	{
		// no category operations on this model
	}

}
