package com.tencent.belnonor.sdk.defines;

import android.util.Base64;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.utils.QuotedPrintableDecoder;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 概述：V卡编解码基类(联系人、短信、通话记录)
 * 
 * 功能：1.composeVcard将Entity对象转换成vcard。 2.parseVcard将vcard解析成Entity对象，逐行解析在parse中完成。
 * 
 *
 */
abstract class VCardBase implements IVcard {
	private static final String TAG = "VCardBase";

	StringBuilder mStrVcard = new StringBuilder();

	// 短信MYFOLDERS记录
	ContactEvent mFolderRecord = null;

	@Override
	public byte[] composeVcard(IEntity entity) {
		return composeBasicVcard(entity, false);
	}

	@Override
	public IEntity parseVcard(String vcard) throws IOException {
		if (null == vcard || vcard.length() == 0) {
			return null;
		}
		return parseVcard2Entity(vcard);
	}

	@Override
	public IEntity parseVcard(byte[] data) throws IOException {
		if (null == data) {
			return null;
		}
		return parseVcard(new String(data, "UTF-8"));
	}

	abstract byte[] composeBasicVcard(IEntity mEntity, boolean mFlag);

	abstract IEntity parseVcard2Entity(String mContent) throws IOException;

	abstract boolean check4sms(IEntity mEntity, ContactEvent mFolderRecord);

	abstract boolean check4contact(ContactEvent mEvent, StringBuilder mOutGroupStr);

	/**
	 * 概述：逐行解析V卡内容，BEGIN行之后直到END行，每行生成一条ContactEvent放入mEntity
	 * 
	 * 行格式：属性;参数:值。ENCODING=BASE64的值可跨行，以空行结束；QUOTED-PRINTABLE的值以'='结尾时续行。
	 * 二进制属性(PHOTO)的值放在ContactEvent的data中。
	 * 
	 * @param mFirstLine BEGIN行
	 * @param mBufReader
	 * @param mEntity
	 * @throws IOException
	 */
	void parse(String mFirstLine, BufferedReader mBufReader, IEntity mEntity) throws IOException {
		StringBuilder mGroupStr = new StringBuilder();
		String mLine = mBufReader.readLine();
		while (mLine != null) {
			if (mLine.length() == 0) {
				mLine = mBufReader.readLine();
				continue;
			}
			if (mLine.regionMatches(true, 0, "END:", 0, 4)) {
				break;
			}
			int colon = mLine.indexOf(':');
			if (colon < 0) {
				mLine = mBufReader.readLine();
				continue;
			}
			String mHead = mLine.substring(0, colon);
			StringBuilder mValue = new StringBuilder(mLine.substring(colon + 1));
			String mProperty = mHead;
			String mParams = "";
			int semicolon = mHead.indexOf(';');
			if (semicolon >= 0) {
				mProperty = mHead.substring(0, semicolon);
				mParams = mHead.substring(semicolon + 1);
			}
			mProperty = mProperty.trim().toUpperCase();

			// 分离编码参数
			String mEncoding = null;
			String mCharset = "UTF-8";
			StringBuilder mOtherParams = new StringBuilder();
			if (mParams.length() > 0) {
				String[] params = mParams.split(";");
				for (int i = 0; i < params.length; i++) {
					String param = params[i];
					String upper = param.toUpperCase();
					if (upper.startsWith("ENCODING=")) {
						mEncoding = upper.substring(9);
					} else if (upper.equals("BASE64") || upper.equals("QUOTED-PRINTABLE")) {
						mEncoding = upper;
					} else if (upper.startsWith("CHARSET=")) {
						mCharset = param.substring(8);
					} else if (param.length() > 0) {
						if (mOtherParams.length() > 0) {
							mOtherParams.append(';');
						}
						mOtherParams.append(param);
					}
				}
			}

			mLine = mBufReader.readLine();
			boolean isBase64 = "BASE64".equals(mEncoding) || "B".equals(mEncoding);
			boolean isQp = "QUOTED-PRINTABLE".equals(mEncoding);
			if (isBase64) {
				// BASE64的值一直延续到空行或下一个属性行
				while (mLine != null && mLine.length() != 0 && mLine.indexOf(':') < 0) {
					mValue.append(mLine.trim());
					mLine = mBufReader.readLine();
				}
			} else if (isQp) {
				while (mLine != null && mValue.length() > 0 && mValue.charAt(mValue.length() - 1) == '=') {
					mValue.deleteCharAt(mValue.length() - 1);
					mValue.append(mLine);
					mLine = mBufReader.readLine();
				}
			} else {
				// 以空白开头的行是上一行的续行
				while (mLine != null && mLine.length() > 0 && (mLine.charAt(0) == ' ' || mLine.charAt(0) == '\t')) {
					mValue.append(mLine.substring(1));
					mLine = mBufReader.readLine();
				}
			}

			if (mProperty.equals("VERSION") || mProperty.equals("BEGIN")) {
				continue;
			}

			ContactEvent mEvent = new ContactEvent();
			mEvent.setPart(0, mProperty);
			mEvent.setPart(1, mOtherParams.toString());
			try {
				if (isBase64) {
					byte[] bytes = Base64.decode(mValue.toString(), Base64.DEFAULT);
					if (mProperty.equals("PHOTO")) {
						mEvent.setData(bytes);
					} else {
						mEvent.setPart(2, new String(bytes, mCharset));
					}
				} else if (isQp) {
					mEvent.setPart(2, QuotedPrintableDecoder.decode(mValue.toString().getBytes("US-ASCII"), mCharset));
				} else {
					mEvent.setPart(2, mValue.toString());
				}
			} catch (UnsupportedEncodingException e) {
				Plog.e(TAG, "parse():" + e.toString());
				mEvent.setPart(2, mValue.toString());
			} catch (IllegalArgumentException e) {
				Plog.e(TAG, "parse():" + e.toString());
				continue;
			}

			if (check4sms(mEntity, mEvent)) {
				continue;
			}
			if (check4contact(mEvent, mGroupStr)) {
				continue;
			}
			mEntity.putValue(mEvent);
		}
	}
}
