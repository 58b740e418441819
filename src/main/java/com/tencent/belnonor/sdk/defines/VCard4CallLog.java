/*
 * Turns a call-log entity into vCard-style text and back again. composeBasicVcard walks the
 * entity's events from first to last. It writes each one as a property line between BEGIN:VCALLLOG
 * and END:VCALLLOG into the inherited mStrVcard buffer, then returns the buffer as UTF-8 bytes.
 * parseVcard2Entity accepts text only when its first line matches the BEGIN marker; it then
 * creates a CallLogEntity and hands the reader to the inherited parse method. The SMS and contact
 * hooks here always return false.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 概述：VCard4CallLog类创建通话记录V卡和解析通话记录V卡
 * 
 * 功能：将通话记录Entity对象转换成本地vcard格式。 将本地vcard文件转换成通话记录Entity对象。
 * 
 *
 */
public class VCard4CallLog extends VCardBase {
	private static final String TAG = "VCard4CallLog";

	private static final Pattern callogBeginPattern = Pattern.compile("BEGIN:VCALLLOG", Pattern.CASE_INSENSITIVE);

	/**
	 * A null entity clears the buffer and returns null. An entity of any other type leaves the
	 * buffer untouched, so whatever the last compose wrote comes back as bytes.
	 */
	@Override
	byte[] composeBasicVcard(IEntity mEntity, boolean mIsRestoreRawContactId) {
		if (null == mEntity) {
			mStrVcard.delete(0, mStrVcard.length());
			return null;
		}

		if (mEntity.getEntityType() == IEntity.ENUM_ENTITY_TYPE.VCALLLOG) {
			mStrVcard.delete(0, mStrVcard.length());
			mStrVcard.append("BEGIN:VCALLLOG").append("\r\n");
			mStrVcard.append("VERSION:").append("1.0").append("\r\n");
			mEntity.moveToFirst();
			while (!mEntity.isAfterLast()) {
				ContactEvent currentEvent = mEntity.getCurrentValue();
				// Null events are skipped, but the cursor must still advance or the loop would
				// never reach the end.
				if (null == currentEvent) {
					mEntity.moveToNext();
					continue;
				}

				// Part 0 is the property name and part 2 its value; part 1 is not written by this
				// method.
				String property = currentEvent.getPart(0);
				if (property.equals("N")) {
					// The N property is Base64-encoded and followed by an extra blank line, and it
					// is left out entirely when mIsRestoreRawContactId is true. Every other
					// property is written as name, colon and raw value.
					if (!mIsRestoreRawContactId) {

						mStrVcard.append(property).append(";CHARSET=UTF-8;ENCODING=BASE64:").append(BelnoNorUtils.getBase64CodeFromString(currentEvent.getPart(2)))
								.append("\r\n").append("\r\n");
					}
				} else {
					mStrVcard.append(property).append(":").append(currentEvent.getPart(2)).append("\r\n");
				}

				mEntity.moveToNext();
			}
			mStrVcard.append("END:VCALLLOG").append("\r\n");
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
		// The buffer size is the content length, so empty content gives size zero and the
		// BufferedReader constructor throws IllegalArgumentException.
		BufferedReader mBufReader = new BufferedReader(new StringReader(mContent), mContent.length());
		IEntity vcardEntity = null;
		String mLine = null;
		Matcher mMatcher = null;
		mLine = mBufReader.readLine();
		if (mLine != null && mLine.length() != 0) {
			mMatcher = callogBeginPattern.matcher(mLine);
			if (mMatcher.matches()) {
				vcardEntity = new CallLogEntity();
				mStrVcard.delete(0, mStrVcard.length());
				// Only the first line is checked against the marker. parse receives that line
				// together with the reader so it can carry on from the next line. The reader is
				// closed only on this path.
				parse(mLine, mBufReader, vcardEntity);
				mBufReader.close();
				return vcardEntity;
			}
			return null;
		} else
			return null;
	}

	@Override
	boolean check4sms(IEntity mEntity, ContactEvent mFolderRecord) {
		return false;
	}

	@Override
	boolean check4contact(ContactEvent mEvent, StringBuilder mOutGroupStr) {
		return false;
	}

}
