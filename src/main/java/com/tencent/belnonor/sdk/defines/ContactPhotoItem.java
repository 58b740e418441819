/*
 * Holder for one contact photo: a key, a label and raw bytes. setPhotoId and getPhotoId are
 * aliases for the key, and setPhotoData is an alias for setData.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 联系人头像对象
 * 
 */
public class ContactPhotoItem {

	private String key = null; // 头像key值

	private String label = null;

	private byte[] data = null;

	public void setKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public void setPhotoData(byte[] data) {
		setData(data);
	}

	public void setPhotoId(String photoId) {
		setKey(photoId);
	}

	public String getPhotoId() {
		return getKey();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
