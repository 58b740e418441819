package com.tencent.belnonor.sdk.sync.contact;

import com.tencent.belnonor.sdk.interfaces.IEntity;

/**
 * 写入一条联系人时RawContacts行的附加信息(收藏、铃声)，以及该联系人对应的实体和写入后的raw contact id
 */
public class ContactRecord {

	// 是否收藏 1:收藏
	public int starred = 0;

	// 自定义铃声
	public String customRingtone = null;

	// 同customRingtone
	public String ringtone = null;

	// 要写入的联系人
	public IEntity entity = null;

	// 写入成功后的raw contact id
	public String rawContactId = null;
}
