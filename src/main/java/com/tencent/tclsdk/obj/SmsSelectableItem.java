package com.tencent.tclsdk.obj;

import com.tencent.belnonor.sdk.object.sms.SmsItem;

public class SmsSelectableItem extends SmsItem{

	private boolean selected = false;
	
	public SmsSelectableItem(){
		
		super();
	}
}
