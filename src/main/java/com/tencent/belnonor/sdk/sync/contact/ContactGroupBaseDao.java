package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts.Groups;
import android.util.SparseArray;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.object.GroupInfo;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人分组数据操作(Android 2.0以前的android.provider.Contacts.Groups接口)，只供旧机型的适配子类继承
 * 
 * 只实现了分组本身的读写；分组成员的读写没有实现(返回失败)，默认路径使用SysContactGroupDao
 */
public class ContactGroupBaseDao extends ContactGroupDao {
	private static final String TAG = "ContactGroupBaseDao";

	protected ContentResolver contentResolver;

	private final SparseArray groupNameById = new SparseArray();
	private final HashMap groupIdByName = new HashMap();

	public ContactGroupBaseDao(Context context) {
		contentResolver = context.getContentResolver();
	}

	/**
	 * 新增分组时添加机型需要的字段
	 */
	protected void addGroupDefault(ContentValues values) {
	}

	@Override
	public long addGroup(String groupName) {
		ContentValues values = new ContentValues();
		values.put(Groups.NAME, groupName);
		addGroupDefault(values);
		try {
			Uri row = contentResolver.insert(Groups.CONTENT_URI, values);
			if (row != null) {
				return ContentUris.parseId(row);
			}
		} catch (Throwable e) {
			Plog.e(TAG, "addGroup " + e.toString());
		}
		return -2;
	}

	@Override
	public boolean addGroupNameBatch(List groupNames, List groupIds) {
		if (groupNames == null) {
			return true;
		}
		for (Iterator it = groupNames.iterator(); it.hasNext();) {
			long id = addGroup((String) it.next());
			groupIds.add(id < 0 ? null : String.valueOf(id));
		}
		return true;
	}

	@Override
	public void readAllGroups() {
		groupNameById.clear();
		groupIdByName.clear();
		List groups = getGroupDetails();
		for (Iterator it = groups.iterator(); it.hasNext();) {
			GroupInfo group = (GroupInfo) it.next();
			groupNameById.put(group.getGroupId(), group.getGroupName());
			groupIdByName.put(group.getGroupName(), group.getGroupId());
		}
	}

	@Override
	public List getGroupDetails() {
		List groups = new ArrayList();
		Cursor c = null;
		try {
			c = contentResolver.query(Groups.CONTENT_URI, new String[] { Groups._ID, Groups.NAME }, null, null, null);
			while (c != null && c.moveToNext()) {
				if (c.getString(1) == null) {
					continue;
				}
				GroupInfo group = new GroupInfo();
				group.setGroupId(c.getInt(0));
				group.setGroupName(c.getString(1));
				groups.add(group);
			}
		} catch (Throwable e) {
			Plog.e(TAG, "getGroupDetails " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return groups;
	}

	@Override
	public String getGroupNameByGroupId(int groupId) {
		return (String) groupNameById.get(groupId);
	}

	@Override
	public Map getGroupNameGroupIdMap() {
		return groupIdByName;
	}

	@Override
	public int getGroupCount() {
		return groupNameById.size();
	}

	@Override
	public boolean mdfGroupNameBatch(List groupIds, List groupNames) {
		if (groupIds == null || groupNames == null || groupIds.size() != groupNames.size()) {
			return false;
		}
		try {
			for (int i = 0; i < groupIds.size(); i++) {
				ContentValues values = new ContentValues();
				values.put(Groups.NAME, (String) groupNames.get(i));
				contentResolver.update(Groups.CONTENT_URI, values, Groups._ID + "=?",
						new String[] { (String) groupIds.get(i) });
			}
		} catch (Throwable e) {
			Plog.e(TAG, "mdfGroupNameBatch " + e.toString());
			return false;
		}
		return true;
	}

	@Override
	public boolean removeGroup(List groupIds) {
		if (groupIds == null) {
			return true;
		}
		try {
			for (Iterator it = groupIds.iterator(); it.hasNext();) {
				contentResolver.delete(Groups.CONTENT_URI, Groups._ID + "=?", new String[] { (String) it.next() });
			}
		} catch (Throwable e) {
			Plog.e(TAG, "removeGroup " + e.toString());
			return false;
		}
		return true;
	}

	@Override
	public int delAll() {
		try {
			return contentResolver.delete(Groups.CONTENT_URI, null, null);
		} catch (Throwable e) {
			Plog.e(TAG, "delAll " + e.toString());
			return -1;
		}
	}

	// 以下为分组成员的读写，本类未实现

	@Override
	public boolean addContactsToGroup(List contactGroups) {
		return false;
	}

	@Override
	public boolean deleteGroupMember(List contactGroups) {
		return false;
	}

	@Override
	public ContactGroup readGroupMember(String groupId) {
		return null;
	}

	@Override
	public List readGroupMemberBatch(List groups) {
		return null;
	}
}
