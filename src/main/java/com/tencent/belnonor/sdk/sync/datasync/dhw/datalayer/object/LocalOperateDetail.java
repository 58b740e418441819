/*
 * Collects the statistics for one sync run: data type, totals before and after, upload and invalid
 * counts, success counts per operation, and public operation counters.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class LocalOperateDetail {
	private int mdataType = 0;
	
	private int totalBeforeSync = 0;
	private int totalAfterSync = 0;
	
	private int uploadNum = 0;	
	private int invalidNum = 0;	

	/**
	 * Success counts are stored as given; nothing here checks them against addNum, mdfNum or
	 * delNum.
	 */
	private int addSuccCount = 0;	
	private int mdfSuccCount = 0;	
	private int delSuccCount = 0;		
	
	/**
	 * These four counters are public and written directly, while the rest go through setters and
	 * getters.
	 */
	public int addNum = 0;
	public int mdfNum = 0;
	public int delNum = 0;		
	public int photoNum = 0;		
	
	/**
	 * Resets only addNum, mdfNum, delNum and photoNum; the success counts, totals, upload and
	 * invalid counts and data type keep their values.
	 */
	public void initOperateNum(){
		addNum = 0;
		mdfNum = 0;
		delNum = 0;
		photoNum = 0;	
	}
	
	public void setAddSuccCount(int count){
		this.addSuccCount = count;
	}
	
	public int getAddSuccCount(){
		return addSuccCount;
	}
	
	public void setMdfSuccCount(int count){
		 this.mdfSuccCount = count;
	}
	
	public int getMdfSuccCount(){
		return mdfSuccCount;
	}	

	public void setDelSuccCount(int count){
		this.delSuccCount = count;
	}
	
	public int getDelSuccCount(){
		return delSuccCount;
	}		
	
	public void setTotalBeforeSync(int i){
		this.totalBeforeSync = i;
	}
	
	public int getTotalBeforeSync(){
		return totalBeforeSync;
	}
	
	public void setTotalAfterSync(int i){
		this.totalAfterSync = i;
	}
	
	public int getTotalAfterSync(){
		return totalAfterSync;
	}
	
	public void setUploadNum(int accout){
		this.uploadNum = accout;
	}

	public int getUploadNum(){
		return uploadNum;
	}
	
	public void setInvalidNum(int i){
		this.invalidNum = i;
	}
	
	public int getInvalidNum(){
		return invalidNum;
	}

	public void setMdataType(int i){
		this.mdataType = i;
	}
	
	public int getMdataType(){
		return mdataType;
	}	
}
