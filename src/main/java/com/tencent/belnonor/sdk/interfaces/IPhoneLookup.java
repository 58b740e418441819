/*
 * Resolves phone numbers to a contact name or id; the List overload returns a raw Map for several
 * numbers.
 */
package com.tencent.belnonor.sdk.interfaces;

import java.util.List;
import java.util.Map;

public abstract interface IPhoneLookup
{
  public abstract String lookupFirstContactNameByPhone(String phone);
  
  public abstract Map lookupFirstContactNameByPhone(List phones);
  
  public abstract String lookupFirstContactIDByPhone(String phone);
}
