/*
 * Extends SmsItem with a selection flag that starts false.
 */
package com.tencent.tclsdk.obj;

import com.tencent.qqpim.sdk.object.sms.SmsItem;

public class SmsSelectableItem extends SmsItem{

	private boolean selected = false;
	
	public SmsSelectableItem(){
		
		super();
	}
}
