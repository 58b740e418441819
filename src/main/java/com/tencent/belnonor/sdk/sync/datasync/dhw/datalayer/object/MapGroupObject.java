/*
 * Describes one mapped group: its id, type, name and content checksum.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class MapGroupObject {
	public String groupId = null;
	public int groupType = 0;
	public String groupName = null;
	public long checksum = 0L;								// 此条内容的checksum
}
