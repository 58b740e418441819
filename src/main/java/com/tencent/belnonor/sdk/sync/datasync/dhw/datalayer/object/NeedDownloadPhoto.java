/*
 * Describes one photo to add or delete, tied to a contact's ids and photo hash.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class NeedDownloadPhoto {
	
	public enum OP_TYPE{ADD, DEL};						// 操作类型（add/del）
	
	public OP_TYPE opType = OP_TYPE.ADD;
	public String clientId = null;
	public int serverId = 0;
	public String photoMd5 = null;
}
