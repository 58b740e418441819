/*
 * Describes one mapped contact: its ids, content checksum, photo hash, whether a photo is needed,
 * and the pending operation.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class MapContactObject {
	public enum ContactOpType{ADD, MDF, DEL, NONE};			// 对每项的操作

	public String clientId = null;
	public int serverId = 0;
	
	public long checksum = 0L;								// 此条内容的checksum
	
	public String photoMd5 = null;
	
	// 有/无  photo
	public boolean needPhoto = false;
	
	public ContactOpType opType = ContactOpType.ADD;
}
