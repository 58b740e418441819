package com.tencent.belnonor.sdk.object;

public class GroupInfo {

	private int resultCode;
	private String bindPhone;
	private String backupMobile;
	private String verifyCode;
	
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public String getBindPhone() {
		return bindPhone;
	}
	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}
	public void setBackupMobile(String backupMobile) 
    {
    	this.backupMobile = backupMobile;
    }
	
	public void setVerifyCode(String verifyCode) 
    {
    	this.verifyCode = verifyCode;
    }
}
