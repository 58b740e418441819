/*
 * Turns an SMS entity into VMESSAGE text and back, using the same inherited mStrVcard buffer and
 * parse routine as VCard4CallLog. composeBasicVcard writes each event of the entity as a property
 * line between BEGIN:VMESSAGE and END:VMESSAGE and returns UTF-8 bytes. parseVcard2Entity builds
 * an SmsEntity only when the first line is the BEGIN:VMESSAGE marker. check4sms keeps state across
 * calls: a FOLDER event naming MYFOLDERS is remembered in the inherited mFolderRecord field. A
 * later PDU event turns that record into a FOLDER event of SENT or INBOX, which is added to the
 * entity.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.object.SmsEntity;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 概述：VCard4SMS类创建短信V卡和解析短信V卡
 * 
 * 功能：1.将短信Entity对象转换成本地vcard格式。 2.将本地vcard文件转换成短信Entity对象。
 * 
 *
 */
public class VCard4SMS extends VCardBase {
	private static final String TAG = "VCard4SMS";

	private static final Pattern messageBeginPattern = Pattern.compile("BEGIN:VMESSAGE", Pattern.CASE_INSENSITIVE);

	// for short message
	private static final String MY_FOLDER_STRING = "MYFOLDERS";

	private static final String PDU_STRING = "PDU";

	private static final String PDU_SEND_STRING = "2";

	private static final String PDU_RECV_STRING = "0";

	private static final String INBOX_STRING = "INBOX";

	private static final String SENT_STRING = "SENT";

	/**
	 * A null entity clears the buffer and returns null. A non-VMESSAGE entity leaves the buffer
	 * untouched, so the bytes from the previous compose are returned.
	 */
	@Override
	byte[] composeBasicVcard(IEntity mEntity, boolean mIsUpdateSendName) {
		if (null == mEntity) {
			mStrVcard.delete(0, mStrVcard.length());
			return null;
		}

		if (mEntity.getEntityType() == IEntity.ENUM_ENTITY_TYPE.VMESSAGE) {
			mStrVcard.delete(0, mStrVcard.length());
			mStrVcard.append("BEGIN:VMESSAGE").append("\r\n");
			mStrVcard.append("VERSION:").append("1.0").append("\r\n");
			mEntity.moveToFirst();
			while (!mEntity.isAfterLast()) {
				ContactEvent currentEvent = mEntity.getCurrentValue();
				if (null == currentEvent) {
					mEntity.moveToNext();
					continue;
				}
				String property = currentEvent.getPart(0);
				// INFORMATION is the only Base64-encoded property and is followed by an extra
				// blank line. SENDNAME is dropped when mIsUpdateSendName is true.
				if (property.equals("INFORMATION")) {
					mStrVcard.append(property).append(";ENCODING=BASE64").append(":").append(BelnoNorUtils.getBase64CodeFromString(currentEvent.getPart(2))).append("\r\n")
							.append("\r\n");
				} else if (property.equals("SENDNAME")) {
					if (!mIsUpdateSendName) {
						mStrVcard.append(property).append(":").append(currentEvent.getPart(2)).append("\r\n");
					}
				} else {
					mStrVcard.append(property).append(":").append(currentEvent.getPart(2)).append("\r\n");
				}

				mEntity.moveToNext();
			}
			mStrVcard.append("END:VMESSAGE").append("\r\n");
		}
		try {
			return mStrVcard.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Plog.e(TAG, "composeBasicVcard():" + e.toString());
		}

		return null;
	}

	/**
	 * 概述：解析vcard文件
	 * 
	 * @param mContent
	 * @return
	 * @throws IOException
	 */
	@Override
	IEntity parseVcard2Entity(String mContent) throws IOException {
		// Empty content gives a buffer size of zero, which BufferedReader rejects with
		// IllegalArgumentException, so callers must pass non-empty text.
		BufferedReader mBufReader = new BufferedReader(new StringReader(mContent), mContent.length());
		IEntity vcardEntity = null;

		// it should be only one vmessage per time
		String mLine = null;
		Matcher mMatcher = null;
		mLine = mBufReader.readLine();
		if (mLine != null && mLine.length() != 0) {
			mMatcher = messageBeginPattern.matcher(mLine);
			// The matched first line and the still-open reader go to parse, which reads the
			// remaining lines into the new entity.
			if (mMatcher.matches()) {
				vcardEntity = new SmsEntity();
				mStrVcard.delete(0, mStrVcard.length());
				parse(mLine, mBufReader, vcardEntity);

				mBufReader.close();
				return vcardEntity;
			}
			return null;

		} else {
			return null;
		}
	}

	/**
	 * 概述：此处短信具体的实现是V卡的扩展内容
	 * 
	 * @param mEntity
	 * @param mFolderRecord
	 */
	@Override
	boolean check4sms(IEntity mEntity, ContactEvent mFolderRecord) {
		// The parameter mFolderRecord shadows the inherited field of the same name. Bare
		// mFolderRecord is the incoming event, while this.mFolderRecord is the remembered
		// MYFOLDERS record. The incoming event must not be null, since getPart is called on it.
		if (mEntity instanceof SmsEntity) {
			// remember the MYFOLDERS folder record
			if (mFolderRecord.getPart(0).equals("FOLDER") && mFolderRecord.getPart(2).equalsIgnoreCase(MY_FOLDER_STRING)) {
				// Kept until a later PDU event uses it up. This is the only path that returns
				// true.
				this.mFolderRecord = mFolderRecord;
				return true;
			}

			// convert PDU to FOLDER using the remembered folder record
			if (mFolderRecord.getPart(0).equals(PDU_STRING) && null != this.mFolderRecord) {
				// The new FOLDER event copies part 1 from the remembered record and takes part 2
				// from the PDU code. The remembered record is cleared, so a second PDU with no
				// fresh MYFOLDERS record before it is not converted.
				ContactEvent newFolder = new ContactEvent();
				newFolder.setPart(0, "FOLDER");
				newFolder.setPart(1, this.mFolderRecord.getPart(1));
				// remove
				this.mFolderRecord = null;
				String folderCode = mFolderRecord.getPart(2);
				// PDU code 2 maps to SENT and 0 maps to INBOX. Any other code, for example 1, also
				// falls back to INBOX.
				if (folderCode.equals(PDU_SEND_STRING)) {
					newFolder.setPart(2, SENT_STRING);
				} else if (folderCode.equals(PDU_RECV_STRING)) {
					newFolder.setPart(2, INBOX_STRING);
				} else {
					// default
					newFolder.setPart(2, INBOX_STRING);
				}
				// add the converted folder record
				mEntity.putValue(newFolder);
			}
		}
		// False is returned for every event except a MYFOLDERS record, including a PDU that was
		// just converted, and for any entity that is not an SmsEntity.
		return false;
	}

	@Override
	boolean check4contact(ContactEvent mEvent, StringBuilder mOutGroupStr) {
		return false;
	}
}
