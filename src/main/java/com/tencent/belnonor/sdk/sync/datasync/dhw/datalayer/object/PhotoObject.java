/*
 * Carries one contact photo with its id, data, linked contact client ids, upload action and a flag
 * for whether a photo exists.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;

public class PhotoObject {
	public enum PhotoUploadType{ADD, MDF, DEL};		// 照片的处理方式
	
	public List contactIds = null;						// 联系人clientid

	public String photoId = null;						// contact photo ID
	
	public byte[] photoData = null;
	
	public PhotoUploadType uploadType = PhotoUploadType.ADD;
	
	public boolean hasPhoto = false;
}
