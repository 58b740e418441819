/*
 * Reads and changes contact groups and group memberships in the Android contacts provider through
 * a ContentResolver. readAllGroups fills two in-memory caches, id to name and name to id, which
 * getGroupNameByGroupId, getGroupIdByGroupName, getGroupCount and getGroupNameGroupIdMap read, so
 * those give empty results until it has run. A second pair of caches holds groups recorded through
 * saveGroupInfoTobeAdded. Bulk changes go out as ContentProviderOperation batches. Protected hooks
 * let subclasses alter inserted group values, the group queries, name filtering and how groups
 * enter readGroupMemberBatch output.
 */
package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.Groups;
import android.util.SparseArray;

import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.object.GroupInfo;
import com.tencent.qqpim.sdk.facade.ErrorReporter;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SysContactGroupDao extends ContactGroupDao {

	/**
	 * Taken from the context in the constructor and used for every query, insert, update, delete
	 * and batch; it is protected so subclass query hooks can use it too.
	 */
	protected ContentResolver contentResolver;

	// 通过ID读取组名
	private final SparseArray groupNameById = new SparseArray();
	// 通过组名读取ID
	private final HashMap groupIdByName = new HashMap();

	// 增加组名时的临时变量的group id和group name缓存器。
	// 通过ID读取组名
	private final SparseArray tobeAddedGroupNameById = new SparseArray();
	// 通过组名读取ID
	private final HashMap tobeAddedGroupIdByName = new HashMap();

	public SysContactGroupDao(Context context) {
		this.contentResolver = context.getContentResolver();

	}

	/**
	 * Records a pending group in both to-be-added caches; a repeated id or name replaces only its
	 * own entry, so saving (5, "A") then (5, "B") leaves 5→"B" but both "A"→5 and "B"→5.
	 */
	public void saveGroupInfoTobeAdded(int groupId, String groupName) {
		if (null == tobeAddedGroupNameById
				|| null == tobeAddedGroupIdByName) {
			return;
		}
		tobeAddedGroupNameById.put(groupId, groupName);
		tobeAddedGroupIdByName.put(groupName, groupId);
	}

	/**
	 * Inserts one group row titled str after the addGroupDrfault hook adds any extra columns, and
	 * returns the new row id parsed from the returned URI.
	 */
	@Override
	public long addGroup(String str) {
		ContentValues values = new ContentValues();
		values.put(Groups.TITLE, str);
		addGroupDrfault(values);

		Uri row;
		try {
			row = contentResolver.insert(Groups.CONTENT_URI, values);
		} catch (SQLException e) {
			Plog.e("SYSContactGroupDaoV2", "addGroup(), " + e.toString());
			row = null;
		}
		// -2 is returned when the insert throws SQLException, returns no URI, or the URI's last
		// segment cannot be parsed as an id.
		long id = -2;
		if (row != null) {
			try {
				id = ContentUris.parseId(row);
			} catch (Exception e) {
				Plog.e("SYSContactGroupDaoV2", "addGroup(), " + e.toString());
			}
		}

		return id;
	}

	/**
	 * Reloads both id/name caches from the readAllGroupDefault cursor; errors are logged, and the
	 * caches keep whatever rows were read before the failure.
	 */
	@Override
	public void readAllGroups() {
		if (null == groupNameById || null == groupIdByName) {
			return;
		}
		// Clearing first means a null or empty cursor leaves empty caches rather than names from
		// an earlier load.
		groupNameById.clear();
		groupIdByName.clear();
		Cursor cur = null;
		try {
			cur = readAllGroupDefault();
			if (cur == null) {
				return;
			}
			if (cur.moveToFirst()) {
				int id = -1;
				String name = "";
				do {
					// Columns are read by position, so any override of readAllGroupDefault must
					// keep the id in column 0 and the title in column 1.
					id = cur.getInt(0);
					name = cur.getString(1);
					name = getDefaultGroupNames(name);
					groupNameById.put(id, name);
					// Titles are not unique: if groups 3 and 8 are both "Friends", groupNameById
					// keeps both ids but groupIdByName ends with "Friends"→8, the last row read.
					groupIdByName.put(name, id);
				} while (cur.moveToNext());
			}

		} catch (Exception e) {
			Plog.e("SYSContactGroupDaoV2", "readAllGroups(), " + e.toString());
		} finally {
			try {
				if (null != cur) {
					cur.close();
				}
			} catch (Exception e) {
				Plog.e("SYSContactGroupDaoV2", "readAllGroups() close " + e.toString());
			}
		}
	}

	/**
	 * Returns null when readAllGroups has not loaded this id.
	 */
	@Override
	public String getGroupNameByGroupId(int groupId) {
		if (null == groupNameById) {
			return null;
		}
		return (String) groupNameById.get(groupId);
	}

	public int getGroupIdByGroupName(String groupName) {
		// The name goes through the same filter readAllGroups applied before storing keys, so a
		// raw provider title still matches its filtered key.
		groupName = getDefaultGroupNames(groupName);
		if (null == groupIdByName) {
			return -1;
		}
		Integer id_integer = (Integer) groupIdByName.get(groupName);
		if (null == id_integer) {
			return -1;
		}
		int id = id_integer.intValue();
		return id;
	}

	/**
	 * Reads the to-be-added cache only; null when no pending group has this id.
	 */
	public String getTobeAddedGroupNameByGroupId(int groupId) {
		if (null == tobeAddedGroupNameById) {
			return null;
		}
		return (String) tobeAddedGroupNameById.get(groupId);
	}

	/**
	 * Unlike getGroupIdByGroupName, the name is not passed through getDefaultGroupNames; -1 when
	 * no pending group has it.
	 */
	public int getTobeAddedGroupIdByGroupName(String groupName) {
		if (null == tobeAddedGroupIdByName) {
			return -1;
		}
		Integer id_integer = (Integer) tobeAddedGroupIdByName.get(groupName);
		if (null == id_integer) {
			return -1;
		}
		int id = id_integer.intValue();
		return id;
	}

	/**
	 * Inserts one group-membership data row for each contact id in each ContactGroup; a null or
	 * empty list counts as success.
	 */
	@Override
	public boolean addContactsToGroup(List contactGroupList) {
		if (contactGroupList == null || contactGroupList.size() == 0) {
			return true;
		}
		try {
			ContactGroup contactGroup = null;
			String grpId = null;
			List contactIDList = null;
			String contactId = null;

			ArrayList operationList = new ArrayList();
			ContentProviderOperation operation = null;

			// add a batch by groups
			int batch = 0;
			// Up to 499 inserts go in one applyBatch; e.g. 1000 memberships are sent as 499, 499,
			// then 2 in the final call.
			int max = 499;
			for (Iterator iter = contactGroupList.iterator(); iter.hasNext();) {
				contactGroup = (ContactGroup) iter.next();
				grpId = contactGroup.getGroupId();
				contactIDList = contactGroup.getContactIdList();

				// A group with no id or no contact list adds no operations.
				if (contactIDList == null || grpId == null) {
					continue;
				}

				// add a batch by contact ID
				for (Iterator iter2 = contactIDList.iterator(); iter2.hasNext();) {
					contactId = (String) iter2.next();
					operation = ContentProviderOperation
							.newInsert(Data.CONTENT_URI)
							.withValue(Data.MIMETYPE,
									GroupMembership.CONTENT_ITEM_TYPE)
							.withValue(GroupMembership.GROUP_ROW_ID, grpId)
							.withValue(GroupMembership.RAW_CONTACT_ID, contactId)
							.build();
					operationList.add(operation);
					batch++;
					if (batch == max) {
						contentResolver.applyBatch(
								ContactsContract.AUTHORITY, operationList);
						operationList.clear();
						batch = 0;
					}
				}
			}
			if (operationList.size() != 0) {
				contentResolver.applyBatch(
						ContactsContract.AUTHORITY, operationList);
			}

		} catch (Exception ex) {
			Plog.e("SYSContactGroupDaoV2", "addContactsToGroup(), "
					+ ex.toString());
			// Any exception ends the loop and returns false, but batches sent before it have
			// already been applied by the provider.
			return false;
		}
		return true;
	}

	/**
	 * Deletes the membership row linking one raw contact to one group, with both numbers written
	 * into the selection; true only if at least one row was deleted, false also after a logged
	 * SQLException.
	 */
	public boolean removeContactFromGroup(int contactId, int groupId) {
		int rows = 0;
		try {
			Uri rowUri = Data.CONTENT_URI;
			StringBuilder where_only_cid = new StringBuilder();
			where_only_cid.append(
					Data.MIMETYPE + "='"
							+ GroupMembership.CONTENT_ITEM_TYPE + "' and ")
					.append(GroupMembership.GROUP_ROW_ID + "=" + groupId
							+ " and ")
					.append(GroupMembership.RAW_CONTACT_ID + "="
							+ String.valueOf(contactId));

			rows = contentResolver.delete(rowUri, where_only_cid.toString(),
					null);

		} catch (SQLException ex) {

			Plog.e("SYSContactGroupDaoV2",
					"removeContactFromGroup(), " + ex.toString());
		}
		return rows > 0;
	}

	/**
	 * For each non-null id, deletes the group's membership rows and then the group row itself;
	 * null ids are skipped and an empty list counts as success.
	 */
	@Override
	public boolean removeGroup(List grpIdList) {
		// add a batch
		if ((grpIdList == null) || (grpIdList.size() == 0)) {
			return true;
		}
		try {
			String id = null;
			ContentProviderOperation operation = null;
			int batch = 0;
			int max = 499;
			ArrayList operationList = new ArrayList();
			ArrayList operationListSpecial = new ArrayList();
			for (Iterator iter = grpIdList.iterator(); iter.hasNext();) {
				id = (String) iter.next();
				if (id == null) {
					continue;
				}
				// batch counts ids, and each id adds one operation to each list.
				batch++;
				operation = ContentProviderOperation
						.newDelete(Data.CONTENT_URI)
						.withSelection(
								GroupMembership.MIMETYPE + " =? AND "
										+ GroupMembership.GROUP_ROW_ID
										+ " =? ",
								new String[] { GroupMembership.CONTENT_ITEM_TYPE,
										id }).build();
				operationList.add(operation);
				operation = ContentProviderOperation
						.newDelete(Groups.CONTENT_URI)
						.withSelection(Groups._ID + "=?",
								new String[] { id }).build();
				operationListSpecial.add(operation);
				// Only membership deletes are flushed every 499 ids; all group-row deletes wait in
				// operationListSpecial for one batch after the loop.
				if (max == batch) {
					contentResolver.applyBatch(ContactsContract.AUTHORITY,
							operationList);
					operationList.clear();
					batch = 0;
				}
			}
			if (operationList.size() > 0) {
				contentResolver.applyBatch(ContactsContract.AUTHORITY,
						operationList);
			}
			// Runs after every membership delete, so a group row is removed only once its
			// membership rows are gone.
			contentResolver.applyBatch(ContactsContract.AUTHORITY,
					operationListSpecial);

		} catch (RemoteException e) {

			e.printStackTrace();
			return false;
		} catch (OperationApplicationException e) {
			e.printStackTrace();
			return false;

		}
		return true;
	}

	/**
	 * Inserts a single membership row; exceptions from insert are not caught here, and true means
	 * the provider returned a row URI.
	 */
	public boolean addContactToGroup(long rawContactId, int grpId) {

		ContentValues values = new ContentValues();
		values.put(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE);
		values.put(GroupMembership.GROUP_ROW_ID, grpId);
		values.put(GroupMembership.RAW_CONTACT_ID, rawContactId);

		return contentResolver.insert(Data.CONTENT_URI, values) != null;
	}

	/**
	 * Builds a GroupInfo for each group row from readAllGroupDefault2 whose title is not null; on
	 * error the groups read so far are returned, and an empty list when the query yields no
	 * cursor.
	 */
	@Override
	public List getGroupDetails() {
		List groups = new ArrayList();
		Cursor cur = null;
		try {
			cur = readAllGroupDefault2();
			if (cur == null) {
				return groups;
			}
			if (cur.moveToFirst()) {
				int id = -1;
				String name = "";
				String account_name = "";
				String account_type = "";
				do {
					// Positions follow readAllGroupDefault2: id, title, account name, account
					// type.
					id = cur.getInt(0);
					name = cur.getString(1);
					account_name = cur.getString(2);
					account_type = cur.getString(3);
					if (name != null) {
						GroupInfo group = new GroupInfo();
						group.setAccountName(account_name);
						group.setAccountType(account_type);
						group.setGroupName(name);
						group.setGroupId(id);
						groups.add(group);
					}
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			Plog.e("SYSContactGroupDaoV2", "getGroupDetails(), " + e.toString());
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return groups;

	}

	/**
	 * Updates the title of the group row addressed by appending id to the groups URI; true when at
	 * least one row changed.
	 */
	public boolean reGroupName(int id, String groupName) {
		Uri rowURI = ContentUris.withAppendedId(Groups.CONTENT_URI, id);

		ContentValues values = new ContentValues();
		values.put(Groups.TITLE, groupName);
		int update = contentResolver.update(rowURI, values, null, null);
		if (update > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reflects the last readAllGroups load only; 0 before any load.
	 */
	@Override
	public int getGroupCount() {
		if (null != groupNameById) {
			if (0 != groupNameById.size()) {
				return groupNameById.size();
			}
		}
		return 0;
	}

	/**
	 * Deletes every group not marked deleted; returns 0 with no resolver, no groups or a failed
	 * delete, -1 when the id query yields no result, otherwise the deleted row count.
	 */
	@Override
	public int delAll() {
		String[] allGroup = null;
		int size = 0;
		int retDel = 0;
		if(null == contentResolver) {
			return retDel;
		}
		allGroup = getAllGroupId();
		if(allGroup == null) {
			return -1;
		}
		size = allGroup.length;
		if (size <= 0) {
			return retDel;
		}

		// One placeholder per id keeps the ids as bound arguments; three ids give "_id IN(?,?,?)".
		StringBuilder where = new StringBuilder(8 + size * 2);
		where.append(Groups._ID);
		where.append(" IN(");
		for (int i = 0; i < allGroup.length; i++) {
			if (i != 0) {
				where.append(',');
			}
			where.append('?');
		}
		where.append(')');
		try {
			retDel = contentResolver.delete(Groups.CONTENT_URI,
					where.toString(), allGroup);
		} catch(Exception e) {
			Plog.e("SYSContactGroupDaoV2", e);
		}
		return retDel;
	}

	/**
	 * 获取所有联系人分组的id
	 * 
	 * @return id数组
	 */
	private String[] getAllGroupId() {
		String[] projection = { Groups._ID };

		// Rows already marked deleted are not collected, so delAll does not target them.
		String selection = Groups.DELETED + "=0";

		Cursor c = null;
		List idList = null;

		try {
			c = contentResolver.query(Groups.CONTENT_URI, projection,
					selection, null, null);

			if (c == null) {
				return null;
			}

			// The list is created only after a non-null cursor, so null comes back when the query
			// returns null or throws before this point.
			idList = new ArrayList();

			if (c.moveToFirst()) {
				do {
					final String id = String.valueOf(c.getInt(0));
					idList.add(id);
				} while (c.moveToNext());
			}

		} catch (Exception e) {
			Plog.e("SYSContactGroupDaoV2", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		if (idList != null) {
			return (String[]) idList.toArray(new String[0]);
		}

		return null;
	}

	/**
	 * Deletes the membership row for each (contact id, group id) pair, skipping null ids and
	 * flushing every 499 deletes.
	 */
	@Override
	public boolean deleteGroupMember(List contactGroupList) {
		if (contactGroupList == null || contactGroupList.size() == 0) {
			return true;
		}
		try {
			String contactId = null;
			String grpId = null;
			ArrayList operationList = new ArrayList();
			int batch = 0;
			int max = 499;
			List contactIDList = null;
			ContactGroup contactGroup = null;
			ContentProviderOperation operation = null;
			for (Iterator iter = contactGroupList.iterator(); iter.hasNext();) {
				contactGroup = (ContactGroup) iter.next();
				grpId = contactGroup.getGroupId();
				contactIDList = contactGroup.getContactIdList();
				if (grpId == null || contactIDList == null) {
					continue;
				}
				for (Iterator iter2 = contactIDList.iterator(); iter2.hasNext();) {
					contactId = (String) iter2.next();
					if (contactId == null) {
						continue;
					}
					operation = ContentProviderOperation
							.newDelete(Data.CONTENT_URI)
							.withSelection(
									GroupMembership.RAW_CONTACT_ID
											+ " =? AND "
											+ GroupMembership.GROUP_ROW_ID
											+ " =? AND "
											+ GroupMembership.MIMETYPE + " =? ",
									new String[] { contactId,
											grpId,
											GroupMembership.CONTENT_ITEM_TYPE })
							.build();
					operationList.add(operation);
					batch++;
					if (max == batch) {
						contentResolver.applyBatch(
								ContactsContract.AUTHORITY, operationList);
						operationList.clear();
						batch = 0;
					}
				}
			}
			if (operationList.size() != 0) {
				contentResolver.applyBatch(
						ContactsContract.AUTHORITY, operationList);
			}
		} catch (RemoteException e) {
			Plog.e("SYSContactGroupDaoV2", "add batch: applyBatch RemoteException="
					+ e.toString());
			ErrorReporter.report(
					"add batch: applyBatch RemoteException=" + e.toString());
		} catch (OperationApplicationException e) {
			Plog.e("SYSContactGroupDaoV2", "add batch: applyBatch OperationApplicationException="
					+ e.toString());
			ErrorReporter.report(
					"add batch: applyBatch OperationApplicationException="
							+ e.toString());
		} catch (Exception e) {
			Plog.e("SYSContactGroupDaoV2",
					"add batch: applyBatch Exception=" + e.toString());
			ErrorReporter.report(
					"add batch: applyBatch Exception=" + e.toString());
		} catch (Throwable e) {
			String err = "add(), " + e.toString();
			Plog.e("SYSContactGroupDaoV2", err);
			ErrorReporter.report(err);
		}
		return true;

	}

	/**
	 * Returns the cache map itself, so its contents change when readAllGroups clears and refills
	 * it.
	 */
	@Override
	public Map getGroupNameGroupIdMap() {
		return groupIdByName;
	}

	/**
	 * Renames group i to name i for each index in one applyBatch; lists of unequal size, or any
	 * Throwable during the batch, give false.
	 */
	@Override
	public boolean mdfGroupNameBatch(List grpIDList, List grpNameList) {
		if ((grpIDList == null) || (grpNameList == null)
				|| (grpIDList.size() != grpNameList.size())) {
			return false;
		}
		try {
			int ptr = 0;
			ArrayList operationList = new ArrayList();
			ContentProviderOperation operation = null;
			int max = grpIDList.size();
			for (ptr = 0; ptr < max; ptr++) {
				ContentValues values = new ContentValues();
				values.put(Groups.TITLE, (String) grpNameList.get(ptr));
				operation = ContentProviderOperation
						.newUpdate(Groups.CONTENT_URI)
						.withSelection(Groups._ID + "=?",
								new String[] { (String) grpIDList.get(ptr) })
						.withValues(values).build();
				operationList.add(operation);
			}
			contentResolver.applyBatch(ContactsContract.AUTHORITY,
					operationList);

		} catch (Throwable t) {
			return false;
		}
		return true;
	}

	/**
	 * Builds one ContactGroup per GroupInfo, then fills their contact id lists from all membership
	 * rows; null for a null or empty input list.
	 */
	@Override
	public List readGroupMemberBatch(List grpList) {
		if ((grpList == null) || (grpList.size() == 0)) {
			return null;
		}
		ArrayList out = new ArrayList();
		HashMap group2contact = new HashMap();
		Cursor cur = null;
		ContactGroup contactGroup = null;
		for (Iterator iter = grpList.iterator(); iter.hasNext();) {
			GroupInfo group = (GroupInfo) iter.next();
			contactGroup = new ContactGroup();
			contactGroup.setGroupId(String.valueOf(group.getGroupId()));
			String groupName = getDefaultGroupNames(group.getGroupName());
			// The hook decides whether the ContactGroup enters the output and the id map; the
			// default adds every group.
			hasHideGroup(out, group2contact, contactGroup, group, groupName);
		}

		try {
			// Every membership row in the provider is read and filtered in memory by the map built
			// above.
			cur = contentResolver.query(Data.CONTENT_URI, new String[] {
					GroupMembership.RAW_CONTACT_ID,
					GroupMembership.GROUP_ROW_ID },
					GroupMembership.MIMETYPE + " =? ",
					new String[] { GroupMembership.CONTENT_ITEM_TYPE }, null);

			if (cur == null) {
				// A null cursor returns null, discarding the groups already prepared.
				return null;
			}
			contactGroup = null;
			if (cur.moveToFirst()) {
				int contactId;
				int grpId;
				List contactIDList;
				do {
					contactId = cur.getInt(0);
					grpId = cur.getInt(1);
					// Rows for groups not in the map are skipped; the first row of a group creates
					// its contact id list.
					contactGroup = (ContactGroup) group2contact.get(grpId);
					if (contactGroup == null) {
						continue;
					}
					contactIDList = contactGroup.getContactIdList();
					if (contactIDList != null) {
						contactIDList.add(String.valueOf(contactId));
						continue;
					}
					contactIDList = new ArrayList();
					contactIDList.add(String.valueOf(contactId));
					contactGroup.setContactIdList(contactIDList);
				} while (cur.moveToNext());
			}
		} catch (Exception ex) {
			Plog.e("SYSContactGroupDaoV2", ex);
		} finally {
			if (null != cur) {
				cur.close();
			}
		}

		return out;
	}

	/**
	 * Returns one group with its name and the raw contact ids of its members; null when the query
	 * yields no cursor.
	 */
	@Override
	public ContactGroup readGroupMember(String grpId) {
		Cursor cur;
		ContactGroup contactGroup = new ContactGroup();
		// Reloads the id/name caches so the name lookup reflects current provider data.
		readAllGroups();
		// grpId must be a decimal integer; Integer.valueOf throws NumberFormatException here,
		// before the query runs.
		String groupName = getGroupNameByGroupId(Integer.valueOf(grpId));
		contactGroup.setGroupId(grpId);
		contactGroup.setGroupName(groupName);
		cur = null;

		try {
			cur = contentResolver.query(Data.CONTENT_URI, new String[] { GroupMembership.RAW_CONTACT_ID },
					GroupMembership.MIMETYPE + " =? AND " + GroupMembership.GROUP_ROW_ID + " = ?", new String[] {
							GroupMembership.CONTENT_ITEM_TYPE, grpId }, null);

			if (cur == null) {
				return null;
			}
			if (cur.moveToFirst()) {
				do {
					List contactIDList;
					int c = cur.getInt(0);
					contactIDList = contactGroup.getContactIdList();
					if (contactIDList != null) {
						contactIDList.add(String.valueOf(c));
						continue;
					}
					contactIDList = new ArrayList();
					contactIDList.add(String.valueOf(c));
					contactGroup.setContactIdList(contactIDList);
				} while (cur.moveToNext());
			}
		} catch (Exception ex) {
			Plog.e("SYSContactGroupDaoV2", ex);
		} finally {
			if (cur != null) {
				cur.close();
			}

		}
		return contactGroup;
	}

	/**
	 * Inserts a visible group for each non-null name in one applyBatch and appends new ids to
	 * listOfNewGroupIDs in name order; it always returns true, with failures logged and reported.
	 */
	@Override
	public boolean addGroupNameBatch(List grpNameList, List listOfNewGroupIDs) {
		if (grpNameList == null || grpNameList.size() == 0) {
			return true;
		}
		try {
			ContentProviderResult results[] = null;
			int listCount = grpNameList.size();
			String grpName = null;
			ArrayList operationList = new ArrayList();
			for (Iterator iter = grpNameList.iterator(); iter.hasNext();) {
				grpName = (String) iter.next();
				if (grpName == null) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put(Groups.TITLE, grpName);
				values.put(Groups.GROUP_VISIBLE, 1);
				addGroupDrfault(values);
				ContentProviderOperation op2 = ContentProviderOperation
						.newInsert(Groups.CONTENT_URI).withValues(values)
						.build();
				operationList.add(op2);
			}

			results = contentResolver.applyBatch(ContactsContract.AUTHORITY,
					operationList);

			if (results != null) {
				Uri row = null;

				int r = 0;
				// results holds entries only for non-null names, so r advances separately; names
				// ["A", null, "B"] give results [A, B] and ids [idA, null, idB].
				for (int i = 0; i < listCount; i++) {
					if (grpNameList.get(i) == null) {
						listOfNewGroupIDs.add(null);
						continue;
					}
					row = results[r++].uri;
					String grpID = null;
					// A result with no URI adds a null id for that name.
					if (null != row) {
						grpID = String.valueOf(ContentUris.parseId(row));
					}
					listOfNewGroupIDs.add(grpID);
				}
			}
		} catch (RemoteException e) {
			Plog.e("SYSContactGroupDaoV2", "add batch: applyBatch RemoteException="
					+ e.toString());
			ErrorReporter.report(
					"add batch: applyBatch RemoteException=" + e.toString());
		} catch (OperationApplicationException e) {
			Plog.e("SYSContactGroupDaoV2", "add batch: applyBatch OperationApplicationException="
					+ e.toString());
			ErrorReporter.report(
					"add batch: applyBatch OperationApplicationException="
							+ e.toString());
		} catch (Exception e) {
			Plog.e("SYSContactGroupDaoV2",
					"add batch: applyBatch Exception=" + e.toString());
			ErrorReporter.report(
					"add batch: applyBatch Exception=" + e.toString());
		} catch (Throwable e) {
			String err = "add(), " + e.toString();
			Plog.e("SYSContactGroupDaoV2", err);
			ErrorReporter.report(err);
		}
		return true;
	}
	
	/**
	 * 添加联系人组中默认字段。
	 * @param values
	 * 				包含要修改的字段的 ContentValues 字典
	 * */
	protected void addGroupDrfault(ContentValues values){
		
	}
	
	/**
	 * 读取所有联系人组。
	 * @return 游标
	 * */
	protected Cursor readAllGroupDefault(){
		Cursor cur = null;
    	// Order matters: readAllGroups reads column 0 as the id and column 1 as the title.
    	final String[] projection = {Groups._ID,Groups.TITLE};
    	final String where = Groups.DELETED+"=0";
		cur = contentResolver.query(Groups.CONTENT_URI, projection, where, null, null);
		
		return cur;
	}

	/**
	 * Reads group rows not marked deleted, with id, title, account name and account type in that
	 * order, for getGroupDetails.
	 */
	protected Cursor readAllGroupDefault2() {
		Cursor cur = null;
    	final String[] projection = {Groups._ID,Groups.TITLE,Groups.ACCOUNT_NAME,Groups.ACCOUNT_TYPE};
    	final String where = Groups.DELETED+"==0";
		cur = contentResolver.query(Groups.CONTENT_URI, projection, where, null, null);
		
		return cur;
	}
	
	/**
	 * 对联系人组名称进行过滤
	 * @param groupName
	 * 				联系人组名
	 * @return 过滤过后的联系人组名
	 * */
	protected String getDefaultGroupNames(String groupName){
		// Default keeps the name unchanged; readAllGroups, getGroupIdByGroupName and
		// readGroupMemberBatch all pass names through this hook.
		return groupName;
	}
	
	/**
	 * Gives the ContactGroup its filtered name, adds it to the output and maps it by group id so
	 * membership rows can find it.
	 */
	protected void hasHideGroup(List out, Map group2contact, ContactGroup cg, GroupInfo group, String groupName)
	{
		cg.setGroupName(groupName);
		out.add(cg);
		group2contact.put(group.getGroupId(), cg);
	}
}
