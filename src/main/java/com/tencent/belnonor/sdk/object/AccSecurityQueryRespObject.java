/*
 * Carries the result of an account security query: a result type, the bound and backup phone
 * numbers and a byte security level, each set and read through plain accessors.
 */
package com.tencent.belnonor.sdk.object;

/**
 * 帐号安全查询应答结果对象
 *
 */
public class AccSecurityQueryRespObject {
	
	/**
	 * resultType and securityLevel start at -1 and the phone fields at null, so a field the
	 * response never sets keeps these values.
	 */
	private int resultType = -1;
	
	private String bindPhone = null;
	
    private byte securityLevel = -1;
    
    private String backupMobile = null;
    
    
    public void setResultType(int resultType) 
    {
    	this.resultType = resultType;
    }
    
    public int getResultType() 
    {
    	return this.resultType;
    }
    
    public void setBindPhone(String mobilePhone) 
    {
    	this.bindPhone = mobilePhone;
    }
    
    /**
     * @return
     * 返回帐号绑定的手机号
     */
    public String getBindPhone() 
    {
    	return this.bindPhone;
    }
    
    public void setSecurityLevel(byte securityLevel)
    {
    	this.securityLevel = securityLevel;
    }
    
    public byte getSecurityLevel()
    {
    	return this.securityLevel;
    }
    
    /**
     * 
     * @param backupMobile 备用手机号码
     */
    public void setBackupMobile(String backupMobile) 
    {
    	this.backupMobile = backupMobile;
    }
    
    /**
     * 
     * @return
     * 返回帐号绑定的备手机号
     */
    public String getBackupMobile()
    {
    	return this.backupMobile;
    }
}
