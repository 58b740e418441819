/*
 * Declares the operations of a mapping table: setting two keys, chunked reads and write-back,
 * access to the contact and group maps, and sync key storage.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

import java.util.Map;

/**
 * 专用于处理map表的映射接口
 */
public interface IMapDataCtrl {
	
	/**
	 *  初始化，传入解密密钥
	 * @param key
	 */
	public void setKey(byte[] key, byte[] key2);
	
	/**
	 * @param size
	 */
	public byte[] getData(int size);
	
	/**
	 * 数据回写
	 */
	public int writeBack(byte[] data);

	/**
	 * 是否已经生成map表
	 */
	public boolean isMapAvail();
	
	public Map getContactMap();
	
	public Map getContactMapKeyServerId();
	
	public Map getGroupMap();
	
	/**
	 * Reports read progress with the data-status codes declared in IDhwDataCtrl.
	 */
	public IDhwDataCtrl.IDHW_NEXT_CODE hasNext();
	
	public void updateContactMap(Map map);
	public void updateGroupMap(Map map);
	
	/**
	 * synckey
	 */	
	public String getSyncKey();
	public void saveSyncKey(String syncKey);
	
	public void clearMap();
}
