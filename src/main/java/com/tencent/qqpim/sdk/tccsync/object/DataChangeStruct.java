/*
 * Holds one data type's change counts for an account, plus optional lists of added and deleted
 * ids. isLogicChanged decides what counts as a change: contacts count adds, modifies and deletes,
 * while other types count only adds.
 */
package com.tencent.qqpim.sdk.tccsync.object;

import com.tencent.tccsync.ITccSyncDbAdapter;

import java.io.Serializable;
import java.util.List;

public class DataChangeStruct implements Serializable {

    //序列化ID
    private static final long serialVersionUID = 1L;
    //数据类型
	public ITccSyncDbAdapter.DbAdapterType mType;
	//新增数量
	public int mAdd;
	//修改数量
	public int mModify;
	//删除数量
	public int mDel;
	//失败数量
	public int mFailed;
	//总数
	public int mAll;
	private String account;
	//删除的ID列表
	private List<?> delIds  =  null;
	// 新增的ID列表
	private List<?> addIds = null;

	/**
	 * 逻辑上需要检测是否数据发生改变的类型
	 */
	private static final ITccSyncDbAdapter.DbAdapterType[] CHECK_ALL_CHANGES_TYPE_LIST = {
		ITccSyncDbAdapter.DbAdapterType.CONTACT
	};

	/**
	 * 判断是否为需要检测所有变化的类型
	 * @param type
	 * @return
	 */
	private static boolean isAllChangeType (ITccSyncDbAdapter.DbAdapterType type) {
		// Null types and null entries in the list never match, so a null mType is treated like a
		// type that counts only adds.
		if (null == type) {
			return false;
		}
		for (ITccSyncDbAdapter.DbAdapterType t:CHECK_ALL_CHANGES_TYPE_LIST) {
			if (null == t) {
				continue;
			}
			if (t.isEqual(type)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 逻辑上判断数据是否改变，CHECK_ALL_CHANGES_TYPE_LIST中的类型统计新增、修改和删除，
	 * 其他类型只统计新增
	 * @return
	 */
	public boolean isLogicChanged() {
		// Example: an SMS struct with mDel 3 and mAdd 0 is not logically changed, while a contact
		// struct with the same counts is.
		if (isAllChangeType(this.mType)) {
			return isChanged();
		}
		return isAdded();
	}


	//判断数据是否改变
	@SuppressWarnings("unused")
	public boolean isChanged()	{
		// Any nonzero sum counts. For example, mAdd 2, mModify 0 and mDel 0 give true.
		int change = this.mAdd + this.mDel + this.mModify;
		if (change != 0){
			return true;
		}
		return false;
	}

	@SuppressWarnings("unused")
	public boolean isAdded() {
		if (this.mAdd > 0) {
			return true;
		}
		return false;
	}

	public DataChangeStruct() {
		// Defaults to CONTACT, and mAll starts at -1, unlike restData, which sets it to 0.
		this.mType = ITccSyncDbAdapter.DbAdapterType.CONTACT;
		this.mAdd = 0;
		this.mModify = 0;
		this.mDel = 0;
		this.mFailed = 0;
		this.mAll = -1;
		this.setAccount("");

	}

	/**
	 * Clears the counts and the account but keeps mType and both id lists.
	 */
	public void restData()
	{
		this.mAdd = 0;
		this.mModify = 0;
		this.mDel = 0;
		this.mFailed = 0;
		this.mAll = 0;
		this.setAccount("");

	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Stores the given list itself rather than a copy, so later changes to that list show through
	 * getAddIds.
	 */
	public void setAddIds(List addIds){
		this.addIds = addIds;
	}

	@SuppressWarnings("unused")
	public void setDelIds(List delIds){
		this.delIds = delIds;
	}

	@SuppressWarnings("unused")
	public List getAddIds(){
		return addIds;
	}

	@SuppressWarnings("unused")
	public List getDelIds(){
		return delIds;
	}

}
