package com.tencent.qqpim.sdk.object.sms;

/**
 * 短信会话条目
 * 
 */
public class SmsItem {

	private long id;

	private long date;

	private int messageCount;

	/** 会话对方在canonical_addresses中的id，以空格分隔 */
	private String address;

	private int snippetCharset;

	private String snippet;

	private int read;

	private int type;

	private int error;

	private boolean hasAttachment;

	/** 联系人名 */
	private String name;

	/** 由address解析出的号码，以逗号分隔 */
	private String contactName;

	public SmsItem() {
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSnippetCharset(int snippetCharset) {
		this.snippetCharset = snippetCharset;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setHasAttachment(boolean hasAttachment) {
		this.hasAttachment = hasAttachment;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getNumber() {
		return contactName;
	}
}
