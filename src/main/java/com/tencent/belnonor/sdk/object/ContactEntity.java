package com.tencent.belnonor.sdk.object;

/**
 * 联系人实体：一条联系人的V卡记录(N、TEL、EMAIL……)
 * 
 * 读取时若选择带头像MD5的过滤方式，头像MD5放在photoData中，不作为记录参与校验和
 */
public class ContactEntity extends VCardBase {

	// 头像MD5
	private byte[] photoData = null;

	public byte[] getPhotoData() {
		return photoData;
	}

	public void setPhotoData(byte[] photoData) {
		this.photoData = photoData;
	}
}
