/*
 * Holds one SMS message's fields in plain mutable form and orders messages by sortOrder. Each
 * setter and getter touches only its own field, with no checks. The SmsItem methods let code that
 * knows only the interface read the address and store a contact name.
 */
package com.tencent.belnonor.sdk.object.sms;

public class SmsRecord implements SmsItem, Comparable{
    private String address;
    private int type;
    private String body;
    private long date;
    private long dateSent;
    private boolean read;
    private int seen;
    private int sortOrder;
    private int subId;
    private String subject;
    private int status;
    private int protocol;
    private String contactName;
    private int index = -1;

    /**
     * Static, so one value is shared by every record; it starts null.
     */
    public static String defaultText = null;
    
    public int getType(){
        return this.type;
    }
    
    
    @Override
    public String getAddress() {
    	return address;
    }
    
    public String getBody(){
        return this.body;
    }
    
    public void setDate(long date){
        this.date = date;
    }
    
    public void setDateSent(long dateSent){
        this.dateSent = dateSent;
    }
    
    public void setType(int type){
        this.type = type;
    }
    
    public void setAddress(String address){
    	this.address = address;
    }
    
    public void setBody(String body){
        this.body = body;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setSubId(int subId) {
        this.subId = subId;
    }
    
    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setRead(boolean read) {
        this.read = read;        
    }

    @Override
    public void setContactName(String contactName) {
        this.contactName = contactName;
        
    }

    public String getContactName() {
        return this.contactName;
    }
    
    public String getSubject() {
        return this.subject;
    }
    
    public void setSubject(String subject) {
        this.subject = subject;
    }
    
    /**
     * Uses < and > rather than subtracting, so the sign stays right for extreme values;
     * Integer.MIN_VALUE against 1 gives -1, where subtraction would overflow to a positive result.
     */
    public int compareOrder(SmsRecord smsRecord) {
        if (this.sortOrder < smsRecord.sortOrder) {
            return -1;
        } else if (this.sortOrder > smsRecord.sortOrder) {
            return 1;
        }
        return 0;
    }

   /**
    * Raw Comparable: the argument is cast to SmsRecord, so any other type throws
    * ClassCastException and null throws NullPointerException inside compareOrder.
    */
   @Override
   public  int compareTo(Object obj)
    {  
       SmsRecord smsRecord = (SmsRecord)obj;
       return compareOrder(smsRecord);       
    }    
}
