package com.tencent.belnonor.sdk.interfaces;

import com.tencent.belnonor.sdk.object.ContactEvent;

import java.util.List;

public abstract interface IEntity
{
  public abstract ContactEvent getCurrentValue();
  
  public abstract int getCount();
  
  public abstract IEntity$ENUM_ENTITY_TYPE getEntityType();
  
  public abstract boolean moveToNext();
  
  public abstract boolean moveToFirst();
  
  public abstract void putValue(ContactEvent value);
  
  public abstract long getCheckSum(IEntity$ENUM_FILTER filter);
  
  public abstract boolean isLast();
  
  public abstract boolean isAfterLast();
  
  public abstract boolean isEmpty();
  
  public abstract String getId();
  
  public abstract void setId(String id);
  
  public abstract int getCheckSum();
  
  public abstract List getGroupIds();
  
  public abstract boolean isEditGroupNumberData();
}
