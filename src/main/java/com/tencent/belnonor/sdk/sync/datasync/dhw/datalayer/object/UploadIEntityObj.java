/*
 * Wraps one entity for upload with its operation, client and server ids, photo hash and checksum,
 * plus flags for whether the photo and the entity itself are needed, all held through plain
 * setters and getters.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

public class UploadIEntityObj {
	public enum OPTYPE{ADD, MDF, DEL};						// 对联系人的操作
	
	/**
	 * Defaults are operation ADD, serverId 0, checksum 0, both flags false and all references
	 * null.
	 */
	private OPTYPE opType = OPTYPE.ADD;
	
	private String clientId = null;
	private int serverId = 0;
	private IEntity entity = null;

	private String photoMd5 = null;
	
	private long checksum = 0L;
	private boolean needPhoto = false;
	/**
	 * This flag is read and written through setNeedIentity and isNeedIentity.
	 */
	private boolean needEntity = false;
	
	public void setOpType(OPTYPE o) {
		this.opType = o;
	}
	
	public OPTYPE getOpType(){
	       return opType;
	}
	
	public void setClentId(String s) {
		this.clientId = s;
	}
	
	public String getClentId() {
	       return clientId;
	}
	
	public void setServerId(int i) {
		this.serverId = i;
	}

	public int getServerId() {
	       return serverId;
	}
	
	public void setIentity(IEntity entity) {
		this.entity = entity;
	}	
	
	public IEntity getIentity() {
	       return entity;
	}
	
	public void setPhotoMd5(String s) {
		this.photoMd5 = s;
	}	
	
	public String getPhotoMd5() {
	       return photoMd5;
	}
	
	public void setNeedPhoto(boolean b){
		this.needPhoto = b;
	}
	
	public boolean isNeedPhoto(){
		return needPhoto;
	}
	
	public void setNeedIentity(boolean b){
		this.needEntity = b;
	}
	
	public boolean isNeedIentity(){
		return needEntity;
	}

	/**
	 * Accepts any long; nothing here computes or checks the value.
	 */
	public void setChecksum(long i){
		this.checksum = i;
	}
	
	public long getChecksum(){
		return checksum;
	}
}
