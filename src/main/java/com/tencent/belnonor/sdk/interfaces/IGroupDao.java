/*
 * Declares storage operations for contact groups: reading, adding, renaming and removing groups
 * and their members, counting groups, and mapping between group names and ids.
 */
package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.defines.ContactGroup;

import java.util.List;
import java.util.Map;

public abstract interface IGroupDao
{
  public abstract boolean deleteGroupMember(List members);
  
  public abstract ContactGroup readGroupMember(String id);
  
  public abstract Map getGroupNameGroupIdMap();
  
  public abstract long addGroup(String groupName);
  
  public abstract List getGroupDetails();
  
  public abstract boolean addContactsToGroup(List contacts);
  
  public abstract List readGroupMemberBatch(List ids);
  
  public abstract void readAllGroups();
  
  /**
   * Both batch methods take parallel lists, but the order differs: mdfGroupNameBatch takes ids
   * first, addGroupNameBatch takes names first.
   */
  public abstract boolean mdfGroupNameBatch(List groupIds, List groupNames);
  
  public abstract boolean addGroupNameBatch(List groupNames, List groupIds);
  
  public abstract int delAll();
  
  /**
   * Takes an int id, while readGroupMember takes a String.
   */
  public abstract String getGroupNameByGroupId(int groupId);
  
  public abstract int getGroupCount();
  
  public abstract boolean removeGroup(List groups);
}
