package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactEntity;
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
 * 概述：VCard4Contact类创建联系人V卡和解析联系人V卡
 * 
 * 功能：1.将联系人Entity对象转换成本地vcard格式。 2.将本地vcard文件转换成联系人Entity对象。
 * 
 *
 */
public class VCard4Contact extends VCardBase {
	private static final String TAG = "VCard4Contact";

	private static final Pattern contactBeginPattern = Pattern.compile("BEGIN:VCARD", Pattern.CASE_INSENSITIVE);

	@Override
	byte[] composeBasicVcard(IEntity mEntity, boolean mFlag) {
		if (null == mEntity) {
			mStrVcard.delete(0, mStrVcard.length());
			return null;
		}

		if (mEntity.getEntityType() == IEntity.ENUM_ENTITY_TYPE.VCARD) {
			mStrVcard.delete(0, mStrVcard.length());
			mStrVcard.append("BEGIN:VCARD").append("\r\n");
			mStrVcard.append("VERSION:").append("2.1").append("\r\n");
			mEntity.moveToFirst();
			while (!mEntity.isAfterLast()) {
				ContactEvent currentEvent = mEntity.getCurrentValue();
				if (null == currentEvent) {
					mEntity.moveToNext();
					continue;
				}

				String property = currentEvent.getPart(0);
				String params = currentEvent.getPart(1);
				String value = currentEvent.getPart(2);
				if (property.equals("PHOTO") && null == currentEvent.getData()) {
					// 没有头像数据时不写
					mEntity.moveToNext();
					continue;
				}
				mStrVcard.append(property);
				if (params.length() > 0) {
					mStrVcard.append(";").append(params);
				}
				if (property.equals("PHOTO")) {
					mStrVcard.append(";ENCODING=BASE64:").append(BelnoNorUtils.getBase64Code(currentEvent.getData()))
							.append("\r\n").append("\r\n");
				} else if (isPlain(value)) {
					mStrVcard.append(":").append(value).append("\r\n");
				} else {
					mStrVcard.append(";CHARSET=UTF-8;ENCODING=BASE64:").append(BelnoNorUtils.getBase64CodeFromString(value))
							.append("\r\n").append("\r\n");
				}

				mEntity.moveToNext();
			}
			mStrVcard.append("END:VCARD").append("\r\n");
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
	 * 值只含可打印的ASCII字符且不以空白开头时原样写入，否则BASE64编码
	 */
	private static boolean isPlain(String value) {
		if (value.length() > 0 && (value.charAt(0) == ' ' || value.charAt(0) == '\t')) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c > 0x7E) {
				return false;
			}
		}
		return true;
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
		BufferedReader mBufReader = new BufferedReader(new StringReader(mContent), mContent.length());
		IEntity vcardEntity = null;
		String mLine = null;
		Matcher mMatcher = null;
		mLine = mBufReader.readLine();
		if (mLine != null && mLine.length() != 0) {
			mMatcher = contactBeginPattern.matcher(mLine);
			if (mMatcher.matches()) {
				vcardEntity = new ContactEntity();
				mStrVcard.delete(0, mStrVcard.length());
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
