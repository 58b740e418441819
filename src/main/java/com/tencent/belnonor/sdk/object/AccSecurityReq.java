/*
 * Request fields for binding, unbinding or changing account security, with op type codes 1, 2 and
 * 3 from the static getters and security level constants.
 */
package com.tencent.belnonor.sdk.object;

public class AccSecurityReq {
	public int optype;
	public String bindMobile;
	public String backupMobile;
	public byte secLevel;
	public String verifyCode;
	
	// 安全级别
	public static final int SECURE_LEVEL_NONO = 0;
	public static final int SECURE_LEVEL_SMS_NOTICE = 0x01;
	public static final int SECURE_LEVEL_AUTHORIZE = 0x02;
	
	public static int getOpTypeBind(){
		return 1;
	}
	
	public static int getOpTypeUnbind(){
		return 2;
	}
	
	public static int getOpTypeMdf(){
		return 3;
	}
}
