/*
 * Public fields holding the bound phone, backup phone and security level of a response.
 */
package com.tencent.belnonor.sdk.object;

public class AccSecurityResp {
	public String bindMobile;
	public String backupMobile;
	public byte secLevel;
}
