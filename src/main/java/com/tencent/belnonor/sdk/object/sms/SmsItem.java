/*
 * Lets callers read a message's address and attach a contact name to it.
 */
package com.tencent.belnonor.sdk.object.sms;

public interface SmsItem {

    void setContactName(String contactName);
    
    String getAddress();
}
