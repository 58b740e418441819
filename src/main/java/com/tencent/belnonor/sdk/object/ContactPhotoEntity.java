/*
 * Adds a contact id to a VCardBase entity and extracts its photo as the data of the first event
 * whose part 0 is PHOTO, decompressed by ByteCompressor.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.utils.ByteCompressor;

public class ContactPhotoEntity extends VCardBase {
	
	// 该联系人图像的id
	private long contactId = -1;

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	/**
	 * 解压缩后的头像数据
	 * 
	 * @return
	 */
	public byte[] getPhoto() {
		byte[] temp = null;
		for (int i = 0; i < values.size(); i++) {
			ContactEvent event = (ContactEvent) values.get(i);
			if (event != null && event.getPart(0).equals("PHOTO")) {
				temp = event.getData();
				// Stops at the first PHOTO event, so if its data is null the method returns null
				// even when a later one has data.
				break;
			}
		}
		if (null == temp)
			return null;
		// 解压缩
		byte[] photo = ByteCompressor.decompress(temp);
		return photo;
	}
}
