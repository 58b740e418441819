package com.tencent.belnonor.sdk.interfaces;

public enum IEntity$ENUM_ENTITY_TYPE{	
	 VCARD, VMESSAGE, VCALLLOG, VWBLIST;
}
