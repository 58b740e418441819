/*
 * Holds the photos to add, as a map, and the photos to delete, as a list.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import java.util.List;
import java.util.Map;

public class NeedUpdatePhoto {
	
	/**
	 * Both fields stay null until set; each setter stores the reference it is given, as is.
	 */
	private Map needAddPhotoMap = null;
	private List needDelPhotoList = null;
	
	public void setNeedAddPhotoList(Map list) {
		this.needAddPhotoMap = list;
	}
	
	public Map getNeedAddPhotoList() {
		return needAddPhotoMap;
	}
	
	public void setNeedDelPhotoList(List list) {
		this.needDelPhotoList = list;
	}
	
	public List getNeedDelPhotoList() {
		return needDelPhotoList;
	}	
}
