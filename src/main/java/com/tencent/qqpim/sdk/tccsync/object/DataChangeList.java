/*
 * Collects DataChangeStruct entries for one account; collectRemoteSyncDataChange2 fills it with
 * one entry for each data type that changed on the server.
 */
package com.tencent.qqpim.sdk.tccsync.object;

import java.io.Serializable;
import java.util.ArrayList;

public class DataChangeList implements Serializable {

    private final ArrayList<DataChangeStruct> changes = new ArrayList<DataChangeStruct>();

    private int maxChanges = 256;
    private String account;

    //新增一个变化
	public boolean addChange(DataChangeStruct dataChangeStruct)
	{
		// Null entries are rejected with false, so the list never holds null; duplicate entries
		// are kept.
		if (null == dataChangeStruct){
			return false;
		}
		return this.changes.add(dataChangeStruct);
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
