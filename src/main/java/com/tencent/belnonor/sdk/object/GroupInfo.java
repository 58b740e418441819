/*
 * Bean for a group record: a result code, phone and verify-code fields, and the group's id, name,
 * account name and account type.
 */
package com.tencent.belnonor.sdk.object;

public class GroupInfo {

	private int resultCode;
	private String bindPhone;
	private String backupMobile;
	private String verifyCode;

	/**
	 * groupId and resultCode stay 0 until set; the string fields start null.
	 */
	private int groupId;
	private String groupName;
	private String accountName;
	private String accountType;
	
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

	public int getGroupId() {
		return groupId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	/**
	 * 分组在成员映射表中的键(与SysContactGroupDao中按int groupId装箱的键一致)
	 */
	public Integer getKey() {
		// Integer.valueOf yields an equal key for equal ids, so map lookups match through equals
		// and hashCode whether or not the same instance is returned.
		return Integer.valueOf(groupId);
	}
}
