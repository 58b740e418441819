/*
 * Plain holder for a contact group: an id, a name and an untyped member list. setName is an alias
 * for setGroupName. setMemberList/getMemberList and setContactIdList/getContactIdList read and
 * write the same list field, so a list set through one name is seen through all the others.
 * toString prints the three fields on separate lines.
 */
package com.tencent.belnonor.sdk.defines;

import java.util.List;

/**
 * 联系人的组对象
 * 
 */
public class ContactGroup {

	private String groupId = null;
	private String groupName = null;
	private List groupMembers = null;

	public void setGroupId(String id) {
		this.groupId = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupMembers(List members) {
		this.groupMembers = members;
	}

	public List getGroupMembers() {
		return groupMembers;
	}

	public void setName(String groupName) {
		setGroupName(groupName);
	}

	public void setMemberList(List members) {
		setGroupMembers(members);
	}

	public List getMemberList() {
		return getGroupMembers();
	}

	public void setContactIdList(List members) {
		setGroupMembers(members);
	}

	public List getContactIdList() {
		return getGroupMembers();
	}

	@Override
	public String toString() {
		StringBuilder contactStringBuilder = new StringBuilder();
		contactStringBuilder.append("Group Id : ").append(groupId).append('\n');
		contactStringBuilder.append("Group Name : ").append(groupName).append(
				'\n');
		// A null member list is written as the text null; otherwise the list's own toString output
		// is appended.
		contactStringBuilder.append("Group Member : ").append(
				null == groupMembers ? "null" : groupMembers.toString());
		return contactStringBuilder.toString();
	}
}
