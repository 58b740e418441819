/*
 * Holds one group's pending operation, its ids, header text and item list, and derives a CRC32
 * checksum from the header and the items.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.CRC32;

public class GroupObject {
	public enum OPTYPE{ADD, MDF, DEL};						// 对组的操作
	
	public OPTYPE opType = OPTYPE.ADD;
	
	public String clientId = null;
	public int serverId = 0;
	
	public String headerText = null;
	
	public ArrayList itemList = null;

	/**
	 * 无实体计算checksum
	 * @return
	 */
	public long getCheckSum(){
		return countCheckSum(headerText, itemList);
	}
	
	/**
	 * 对headerText与collect各项拼接后的utf-8字节计算CRC32
	 * @param collect 例如:list(itemValue)
	 * @return
	 */
	public static long countCheckSum(String headerText, List collect) {
		
		CRC32 crc = new CRC32();
		
		StringBuilder sb = new StringBuilder();
		if(headerText != null){
			sb.append(headerText);
		}
		
		// Header and items are joined with no separator, so header "ab" with item "c" gives the
		// same checksum as header "a" with item "bc".
		if(collect != null && collect.size() != 0){
			String tmp = null;
			// Every element must be a String; any other type throws ClassCastException when it is
			// assigned to tmp.
			ListIterator<String> iterator = collect.listIterator();

			while (iterator.hasNext()) {
				tmp = iterator.next();
				sb.append(tmp);
			}
		}
		
		byte[] val = null;
		try {
			val = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			
			// If the encoding fails, the checksum returned is 0.
			return 0;
		}
		
		crc.update(val);
		
		return crc.getValue();
	}
}
