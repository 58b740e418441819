/*
 * Declares a cursor over ContactEvent values that also carries an entity type, a String id, group
 * ids and two checksums. Callers start with moveToFirst, step with moveToNext, read
 * getCurrentValue, and use isLast or isAfterLast to know when to stop.
 */
package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.object.ContactEvent;

import java.util.List;

public abstract interface IEntity
{
  public abstract ContactEvent getCurrentValue();
  
  public abstract int getCount();
  
  public abstract ENUM_ENTITY_TYPE getEntityType();
  
  public abstract boolean moveToNext();
  
  public abstract boolean moveToFirst();
  
  public abstract void putValue(ContactEvent value);
  
  /**
   * The ENUM_FILTER argument is one of the FILTER_ constants below, which are grouped by prefix
   * into contact, SMS and call log sets plus FILTER_ALL; this overload returns long while the
   * no-argument one returns int.
   */
  public abstract long getCheckSum(ENUM_FILTER filter);
  
  public abstract boolean isLast();
  
  public abstract boolean isAfterLast();
  
  public abstract boolean isEmpty();
  
  public abstract String getId();
  
  public abstract void setId(String id);
  
  public abstract int getCheckSum();
  
  /**
   * Raw List, so the element type is not checked at compile time.
   */
  public abstract List getGroupIds();
  
  public abstract boolean isEditGroupNumberData();
  
  public static enum ENUM_ENTITY_TYPE
  {
    VCARD, VMESSAGE, VCALLLOG, VWBLIST;
  }
  
  public static enum ENUM_FILTER
  {
    FILTER_ALL, 
    
    FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP, 
    FILTER_CONTACT_ALL_WITH_PHOTO_MD5, FILTER_CONTACT_ALL_ITEMS, 
    FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP, FILTER_CONTACT_NO_PHOTO, 
    FILTER_CONTACT_NO_GROUP, FILTER_CONTACT_ONLY_PHOTO, 
    FILTER_CONTACT_ONLY_GROUP_ID, FILTER_CONTACT_ONLY_DISPLAY_NAME, 
    
    FILTER_SMS_ALL, FILTER_SMS_PHONENUM, 
    
    FILTER_CALLlOG_ALL, FILTER_CALLlOG_DATE, FILTER_CALLLOG_PHONENUM, FILTER_CALLLOG_NAME;
  }
}
