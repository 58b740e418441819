package com.tencent.belnonor.sdk.sync.sms;

import android.content.ContentProviderOperation.Builder;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao.ENUM_IDaoReturnValue;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.qqpim.sdk.facade.ErrorReporter;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDao;
import com.tencent.belnonor.sdk.utils.DataConverter;
import com.tencent.wscl.util.DateTimeUtil;
import com.tencent.wscl.common.util.DeviceUtil;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SYSSmsDao implements IDao {

	private static final String TAG = "SYSSmsDao";

	protected static final String SMS_URI = "content://sms";
	protected static final String MMS_URI = "content://mms";

	private final Uri URI_SMS_CONVERSATION = Uri.parse("content://sms/conversations");

	protected ContentResolver contentResolver = null;
	protected Uri smsUri = null;

	protected static final String DB_COLUMN_ID = "_id";
	protected static final String DB_COLUMN_ADDRESS = "address";
	protected static final String DB_COLUMN_BODY = "body";
	protected static final String DB_COLUMN_TYPE = "type";
	protected static final String DB_COLUMN_PROTOCOL = "protocol";
	protected static final String DB_COLUMN_THREAD_ID = "thread_id";
	protected static final String DB_COLUMN_DATE = "date";
	protected static final String DB_COLUMN_PERSON = "person";
	protected static final String DB_COLUMN_READ = "read";
	protected static final String DB_COLUMN_SEEN = "seen";
	protected static final String DB_COLUMN_LOCKED = "locked";
	private static final String COLUMN_CANONICAL_ADDRESSES_ID = DB_COLUMN_ID;
	private static final String COLUMN_CANONICAL_ADDRESSES_ADDRESS = DB_COLUMN_ADDRESS;

	private int idColumnIndex = -1;
	private int addressColumnIndex = -1;
	private int bodyColumnIndex = -1;
	private int typeColumnIndex = -1;
	private int protocolColumnIndex = -1;
	private int threadIdColumnIndex = -1;
	private int dateColumnIndex = -1;
	private int personColumnIndex = -1;
	private boolean columnIndexMapped = false;

	protected static final int TYPE_RECV_BOX = 1;
	protected static final int TYPE_SENT_BOX = 2;
	protected static final int TYPE_DRAFT = 3;
	protected static final int TYPE_OUTBOX = 4;
	protected static final int TYPE_UNSENT = TYPE_OUTBOX + 1;
	protected static final int TYPE_ERROR_SEND_BOX = TYPE_UNSENT + 1;

	private static final String VCARD_INBOX_TYPE = "INBOX";
	private static final String VCARD_SENT_TYPE = "SENT";
	private static final String VCARD_DRAFT_TYPE = "DRAFT";
	private static final String VCARD_OUTBOX_TYPE = "OUTBOX";
	private SparseArray dbTypeToVcardType;
	protected HashMap vcardTypeToDbType;

	protected static final String SMS_INBOX_TYPE = "1";
	protected static final String SMS_SENT_TYPE = "2";
	protected static final String SMS_DRAFT_TYPE = "3";
	protected static final String SMS_OUTBOX_TYPE = "4";
	protected static final String SMS_FAILED_TYPE = "5";
	protected static final String SMS_QUEUED_YTPE = "6";

	protected static final String DEFAULT_ORDER = DB_COLUMN_DATE + " desc";

	protected Context context = null;

	protected HashMap phoneToContactNameMap;
	protected boolean hasColumnSeen = false;

	protected SYSSmsDao(Context context) {
		this.contentResolver = context.getContentResolver();
	}

	protected void initHashMaps() {

		dbTypeToVcardType = new SparseArray();
		vcardTypeToDbType = new HashMap();

		dbTypeToVcardType.put(TYPE_RECV_BOX, VCARD_INBOX_TYPE);
		dbTypeToVcardType.put(TYPE_SENT_BOX, VCARD_SENT_TYPE);
		dbTypeToVcardType.put(TYPE_DRAFT, VCARD_DRAFT_TYPE);
		dbTypeToVcardType.put(TYPE_ERROR_SEND_BOX, VCARD_OUTBOX_TYPE);
		dbTypeToVcardType.put(TYPE_UNSENT, VCARD_OUTBOX_TYPE);
		dbTypeToVcardType.put(TYPE_OUTBOX, VCARD_OUTBOX_TYPE);

		vcardTypeToDbType.put(VCARD_INBOX_TYPE, TYPE_RECV_BOX);
		vcardTypeToDbType.put(VCARD_SENT_TYPE, TYPE_SENT_BOX);
		vcardTypeToDbType.put(VCARD_DRAFT_TYPE, TYPE_DRAFT);
		vcardTypeToDbType.put(VCARD_OUTBOX_TYPE, TYPE_ERROR_SEND_BOX);

		phoneToContactNameMap = new HashMap();
	}

	protected void mapColumnIndex(Cursor cursor) {
		if (!columnIndexMapped) {
			idColumnIndex = cursor.getColumnIndex(DB_COLUMN_ID);
			addressColumnIndex = cursor.getColumnIndex(DB_COLUMN_ADDRESS);
			bodyColumnIndex = cursor.getColumnIndex(DB_COLUMN_BODY);
			typeColumnIndex = cursor.getColumnIndex(DB_COLUMN_TYPE);
			protocolColumnIndex = cursor.getColumnIndex(DB_COLUMN_PROTOCOL);
			threadIdColumnIndex = cursor.getColumnIndex(DB_COLUMN_THREAD_ID);
			dateColumnIndex = cursor.getColumnIndex(DB_COLUMN_DATE);
			personColumnIndex = cursor.getColumnIndex(DB_COLUMN_PERSON);
			if (idColumnIndex >= 0 && addressColumnIndex >= 0 && bodyColumnIndex >= 0 && typeColumnIndex >= 0
					&& protocolColumnIndex >= 0 && threadIdColumnIndex >= 0 && dateColumnIndex >= 0
					&& personColumnIndex >= 0) {
				columnIndexMapped = true;
			}
		}
	}

	/**
	 * 从一个cursor取出一个短信实体
	 */
	protected IEntity getSMSEntity(final Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		mapColumnIndex(cursor);
		if (!columnIndexMapped) {
			return null;
		}

		com.tencent.belnonor.sdk.object.SmsEntity sms = null;
		ContactEvent sendNameEvent = null;
		;
		try {
			ContactEvent folder = new ContactEvent();
			ContactEvent sender = new ContactEvent();
			sendNameEvent = new ContactEvent();
			ContactEvent sendDate = new ContactEvent();
			ContactEvent information = new ContactEvent();

			// Id
			String id = cursor.getString(idColumnIndex);
			if (id == null) {
				return null;
			}

			// Folder
			folder.setValue(0, "FOLDER");
			int type = cursor.getInt(typeColumnIndex);
			String value = (String) dbTypeToVcardType.get(type);
			if (value == null) {
				return null;
			}
			folder.setValue(2, value);

			// Sender
			sender.setValue(0, "SENDER");

			String senderStr = cursor.getString(addressColumnIndex);
			if (null != senderStr) {
				senderStr = senderStr.replaceAll(" |-", "");
			}
			List paramsHolder = new ArrayList();

			if (hasDeliveryStatus(cursor)) {
				return null;
			}

			if (TYPE_ERROR_SEND_BOX == type || TYPE_UNSENT == type || TYPE_OUTBOX == type || TYPE_DRAFT == type) {
				// 草稿和发件箱短信不备份
				Logger.debug(TAG, "getSMSEntity(), type = " + type + " drop");
				return null;
			}

			if (DeviceUtil.isEmptyAddressAsNull() && "".equals(senderStr)) {
				senderStr = null;
			}

			String _senderStr = getSMSEntityDefault_Str(senderStr, TYPE_DRAFT == type);

			sender.setValue(2, _senderStr);

			// Sender Name
			sendNameEvent.setValue(0, "SENDNAME");
			// 联系人名的查找可由子类按机型重写
			String contactName = null;
			if (null == contactName || contactName.length() == 0) {
				contactName = (String) phoneToContactNameMap.get(_senderStr);
				if (null == contactName) {
					SYSContactDao dao = (SYSContactDao) DataDaoFactory.getDataDao(1, context);
					String defaultName = getSmsEntityDefault_Draft(dao, paramsHolder, _senderStr,
							TYPE_DRAFT == type);
					if (null != defaultName && !"".equals(defaultName)) {
						contactName = defaultName;
					} else {
						contactName = _senderStr;
					}
					contactName = getContactName_default(_senderStr, contactName, TYPE_DRAFT == type);
					phoneToContactNameMap.put(_senderStr, contactName);
				}

			}
			sendNameEvent.setValue(2, contactName);

			// SendDate
			sendDate.setValue(0, "SENDDATE");
			sendDate.setValue(2, DateTimeUtil.formatUtc(cursor.getLong(dateColumnIndex)));

			// Information
			information.setValue(0, "INFORMATION");
			information.setValue(2, cursor.getString(bodyColumnIndex));

			// Build IEntity
			sms = new com.tencent.belnonor.sdk.object.SmsEntity();

			sms.setId(id);
			sms.putValue(folder);
			sms.putValue(sender);
			sms.putValue(sendNameEvent);
			sms.putValue(sendDate);
			sms.putValue(information);

		} catch (Throwable e) {
			Logger.error(TAG, "getSMSEntity(), " + e.getMessage());
			ErrorReporter.report("getSMSEntity()" + ":" + e.getMessage());
			return null;
		}
		return sms;
	}

	protected String getSMSEntityDefault_Str(String senderStr, boolean isDraft) {
		return senderStr;
	}

	protected String getSmsEntityDefault_Draft(SYSContactDao dao, List params, String senderStr, boolean isDraft) {
		return dao.lookupFirstContactNameByPhone(senderStr);
	}

	protected void getBuilderValuesDefault(Builder builder, String senderStr) {
		builder.withValue(DB_COLUMN_ADDRESS, senderStr);
	}

	protected String getContactName_default(String senderStr, String contactName, boolean isDraft) {
		return contactName;
	}

	/**
	 * 没有发件人号码时使用, 子类可重写, 默认返回null
	 */
	protected ContentValues getContentValuesDefault(ContentValues values) {
		return null;
	}

	/**
	 * 将短信实体的值封装到ContentValues
	 */
	protected ContentValues getContentValues(IEntity smsEntity, AtomicInteger type) {

		if (smsEntity == null) {
			return null;
		}

		if (smsEntity.moveToFirst()) {
			ContentValues values = new ContentValues();
			boolean flag = false;
			Integer dbType = null;
			String senderStr = null;

			// 备份和还原的都是已读短信
			values.put(DB_COLUMN_READ, "1");

			if (DeviceUtil.isSeenColumnNeeded() && hasColumnSeen) {
				values.put(DB_COLUMN_SEEN, "1");
			}

			while (!smsEntity.isAfterLast()) {

				ContactEvent smsItem = smsEntity.getCurrentValue();
				if (null == smsItem) {
					continue;
				}

				String key = smsItem.getValue(2);

				if (null == key || key.length() == 0) {
					smsEntity.moveToNext();
					continue;
				}

				if (smsItem.getValue(0).equals("FOLDER")) {
					// 短信箱
					dbType = (Integer) vcardTypeToDbType.get(key);
					if (dbType == null) {
						// 如果备份的短信没有类型，这条短信到时候也不进行还原
						return null;
					}

					Logger.debug(TAG, "getContentValues(), type = " + dbType);
					if (TYPE_ERROR_SEND_BOX == dbType || TYPE_UNSENT == dbType || TYPE_OUTBOX == dbType
							|| TYPE_DRAFT == dbType) {
						// 草稿和发件箱
						Logger.debug(TAG, "getContentValues(), type = " + dbType + " drop");
						return null;
					}

					if (type != null) {
						type.set(dbType.intValue());
					}
					values.put(DB_COLUMN_TYPE, dbType.toString());

				} else if (smsItem.getValue(0).equals("SENDER")) {
					// 电话号码
					if (null == key || "".equals(key)) {
						key = senderStr;
					} else {
						flag = true;
					}
					values.put(DB_COLUMN_ADDRESS, key);
				} else if (smsItem.getValue(0).equals("SENDDATE")) {
					// 发送日期
					values.put(DB_COLUMN_DATE, Long.valueOf(DataConverter.parseDateToMillis(key)).toString());
				} else if (smsItem.getValue(0).equals("INFORMATION")) {
					// 短信内容
					values.put(DB_COLUMN_BODY, key);
				} else if (smsItem.getValue(0).equals("READ")) {
					values.put(DB_COLUMN_READ, key);
					if (DeviceUtil.isSeenColumnNeeded() && hasColumnSeen) {
						values.put(DB_COLUMN_SEEN, "0");
					}

				}
				smsEntity.moveToNext();
			}

			if (!flag) {
				return getContentValuesDefault(values);
			} else {
				if (dbType == null) {
					// 如果没有类型的话,将这条短信直接忽略
					return null;
				}
				return values;
			}

		}
		return null;
	}

	public static IDao getIDao(Context ctx) {
		IDao dao;
		dao = AdaptiveCore.getInstance(ctx).getSmsDao();
		if (dao == null) {
			Logger.info("IDao", " IDao sms is null model is" + Build.MODEL);
			dao = new SYSSmsDaoV2(ctx);
			AdaptiveCore.getInstance(ctx).setSmsDao(dao);
		}
		return dao;
	}

	@Override
	public String add(IEntity smsEntity) {
		String result = null;

		if (smsEntity == null) {
			return result;
		}

		Uri uri = null;
		AtomicInteger type = new AtomicInteger();

		try {
			// 内部异常,必须捕获
			ContentValues values = getContentValues(smsEntity, type);
			if (values == null) {
				return result;
			}

			// 保持原ID
			if (smsEntity.getId() != null && !"".equals(smsEntity.getId())) {
				values.put(DB_COLUMN_ID, smsEntity.getId());
			}

			uri = contentResolver.insert(smsUri, values);

			if (uri == null) {
				return result;
			} else {
				result = Long.valueOf(ContentUris.parseId(uri)).toString();
			}
		} catch (Exception e) {
			Logger.error(TAG, "add(), " + e.toString());
			ErrorReporter.report("add()" + ":" + e.toString());
		}

		return result;
	}

	@Override
	public ENUM_IDaoReturnValue delete(String[] ids) {
		return null;
	}

	@Override
	public ENUM_IDaoReturnValue delete(String id) {
		if (id == null) {
			return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		} else {
			try {
				if (contentResolver.delete(smsUri, DB_COLUMN_ID + "=?", new String[] { id }) > 0) {
					return ENUM_IDaoReturnValue.ACTION_SUCCEED;
				} else {
					return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
				}
			} catch (Throwable e) {
				Logger.error(TAG, "delete(), " + e.toString());
				ErrorReporter.report("delete()" + ":" + e.toString());
				return ENUM_IDaoReturnValue.ACTION_FAILED;
			}
		}
	}

	@Override
	public ENUM_IDaoReturnValue update(IEntity smsEntity) {
		if (smsEntity == null || !smsEntity.moveToFirst()) {
			return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		} else {
			try {
				Uri uri = Uri.withAppendedPath(smsUri, smsEntity.getId());
				AtomicInteger type = new AtomicInteger();
				ContentValues values = getContentValues(smsEntity, type);
				if (values == null) {
					return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
				}
				// 草稿类型先删除再重新插入
				if (type.get() == TYPE_DRAFT) {
					delete(smsEntity.getId());
					String newId = add(smsEntity);
					if (newId != null) {
						return ENUM_IDaoReturnValue.ACTION_SUCCEED;
					} else {
						return ENUM_IDaoReturnValue.ACTION_FAILED;
					}
				}
				if (contentResolver.update(uri, values, null, null) > 0) {
					return ENUM_IDaoReturnValue.ACTION_SUCCEED;
				} else {
					return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
				}
			} catch (Exception e) {
				Logger.error(TAG, "update(), " + e.toString());
				ErrorReporter.report("update()" + ":" + e.toString());
				return ENUM_IDaoReturnValue.ACTION_FAILED;
			}
		}
	}

	@Override
	public List query() {

		List smsEntityList = null;
		Cursor cursor = contentResolver.query(smsUri, null, null, null, null);
		if (null == cursor) {
			return smsEntityList;
		}

		smsEntityList = new ArrayList();
		IEntity sms = null;

		// 非空时 map idx
		if (cursor.moveToFirst()) {
			mapColumnIndex(cursor);
		}

		// idx 检查
		if (!columnIndexMapped) {
			cursor.close();
			return null;
		}

		while (!cursor.isAfterLast()) {
			sms = getSMSEntity(cursor);
			if (sms != null) {
				smsEntityList.add(sms);
			}
			cursor.moveToNext();
		}
		cursor.close();

		return smsEntityList;
	}

	@Override
	public IEntity query(String selection, ENUM_FILTER type) {
		return null;
	}

	@Override
	public IEntity query(String id) {
		if (id == null) {
			return null;
		}

		IEntity sms = null;
		Uri uri = Uri.withAppendedPath(smsUri, id);
		Cursor cursor = contentResolver.query(uri, null, null, null, null);

		sms = cursor != null && cursor.moveToFirst() ? getSMSEntity(cursor) : null;
		if (cursor != null) {
			cursor.close();
		}
		return sms;
	}

	public abstract List queryBatch(List ids);

	@Override
	public String queryNameById(String id) {
		return null;
	}

	@Override
	public ENUM_IDaoReturnValue deleteAll() {
		return ENUM_IDaoReturnValue.ACTION_FAILED;
	}

	@Override
	public boolean update(List entityList, int[] resultArr) {
		ENUM_IDaoReturnValue rv = ENUM_IDaoReturnValue.ACTION_FAILED;

		for (int i = 0; i < entityList.size(); ++i) {
			IEntity entity = (IEntity) entityList.get(i);
			if (null == entity) {
				resultArr[i] = TccErrorCode.TCC_ERR_DATA_INVALID.getCode();
			} else {
				rv = update(entity);
				resultArr[i] = DataConverter.toResultCode(rv);
			}
		}
		return true;
	}

	public void updateAllThreadTime() {
		try {
			Uri uri = ContentUris.withAppendedId(URI_SMS_CONVERSATION, -1);
			contentResolver.delete(uri, "type=" + TYPE_DRAFT, null);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public List getAllEntityId(String[] needFilterStrs, boolean bisUseDefaultUri) {
		List ret = new ArrayList();

		if (needFilterStrs == null || needFilterStrs.length == 0) {
			ret = putSmsIdToList(ret, returnGetAllEntityIdCursor(), 0, true);
		} else {
			int i = 0;
			Cursor c = null;
			String selection = null;
			List argList = null;
			final int UNIT = 900;

			argList = filtrationIllegalityThreadId(filterEmptyElement(needFilterStrs));

			int size = argList.size();

			while (i < argList.size()) {
				int to = i + UNIT > size ? size : i + UNIT;
				List subList = argList.subList(i, to);
				i = to;
				selection = getSelectionString(subList, bisUseDefaultUri);
				c = contentResolver
						.query(Uri.parse("content://sms"), new String[] { DB_COLUMN_ID }, selection, null, null);
				ret = putSmsIdToList(ret, c, 0, true);
			}
		}

		return ret;
	}

	/**
	 * 过滤掉不合法的complete address
	 */
	private List filtrationIllegalityThreadId(List argList) {
		List ret = new ArrayList();
		Pattern p = Pattern.compile("[\\d+]+");
		Matcher m = null;
		Iterator itr = argList.iterator();
		while (itr.hasNext()) {
			String s = (String) itr.next();
			m = p.matcher(s);
			if (m.matches()) {
				ret.add(s);
			}
		}
		return ret;
	}

	private List putSmsIdToList(List smsIdList, Cursor cursor, int columnIndex, boolean isCloseCursor) {
		if (null != cursor) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					smsIdList.add(cursor.getString(columnIndex));
					cursor.moveToNext();
				}
			}

			if (isCloseCursor) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return smsIdList;
	}

	/**
	 * 
	 * @param start
	 *            起始时间
	 * @param end
	 *            结束时间
	 * @return 短信数量
	 */
	public int getSmsNumBetweenTime(long start, long end) {
		int ret = 0;
		Cursor cursor = querySmsIdBetweenTime(start, end);
		if (null != cursor) {
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}

	/**
	 * 查找某一时间段内 的所有短信
	 * @param start
	 *            起始时间
	 * @param end
	 *            结束时间
	 */
	public List getEntityIdBetweenTime(long start, long end) {
		List smsIdList = new ArrayList();
		Cursor cursor = querySmsIdBetweenTime(start, end);
		if (null != cursor) {
			if (!cursor.moveToFirst()) {
				cursor.close();
				return smsIdList;
			}
			while (!cursor.isAfterLast()) {
				smsIdList.add(cursor.getString(0));
				cursor.moveToNext();
			}
			cursor.close();
		}

		return smsIdList;
	}

	private Cursor querySmsIdBetweenTime(long start, long end) {
		String where = DB_COLUMN_DATE + " > " + start + " and " + DB_COLUMN_DATE + " < " + end;
		return contentResolver.query(Uri.parse("content://sms"), new String[] { "_id" }, where, null, null);
	}

	protected String getSelectionString(List params, boolean bisUseDefaultUri) {
		String ret = null;

		int size = params.size();

		int capacity = 0;

		StringBuilder selectionBuilder = null;

		if (bisUseDefaultUri) {
			// 'PHONE_NUMBERS_EQUAL(' + param1 + ',address) OR '
			capacity = size * 49;
		} else {
			// 'thread_id IN(' + param1 + ',' + ... + ')'
			capacity = size * 16 + 13;
		}

		selectionBuilder = new StringBuilder(capacity);

		if (bisUseDefaultUri) {
			int i = size - 1;
			for (; i > 0; --i) {
				selectionBuilder.append("PHONE_NUMBERS_EQUAL('");
				selectionBuilder.append((String) params.get(i));
				selectionBuilder.append("',address) OR ");
			}
			selectionBuilder.append("PHONE_NUMBERS_EQUAL('");
			selectionBuilder.append((String) params.get(i));
			selectionBuilder.append("',address)");
		} else {
			selectionBuilder.append(DB_COLUMN_THREAD_ID + " IN(");
			for (int i = size - 1; i >= 0; --i) {
				if (i != size - 1) {
					selectionBuilder.append(',');
				}
				selectionBuilder.append((String) params.get(i));
			}
			selectionBuilder.append(')');
		}

		ret = selectionBuilder.toString();

		return ret;
	}

	/**
	 * 清除号码到联系人名的缓存
	 */
	public void clearPhoneNumberToNameCache() {
		if (null != phoneToContactNameMap) {
			phoneToContactNameMap.clear();
		}
	}

	protected boolean hasDeliveryStatus(Cursor c) {
		return false;
	}

	public HashMap getIdToNumFromCanonicalTable() {

		HashMap map = new HashMap();

		// ID, Mobile Number
		Cursor cursor = getCoolpadPhoneNumsSms();

		if (cursor == null) {
			return map;
		}

		int id = -1;
		String number = null;

		try {
			if (cursor.moveToFirst()) {
				do {
					id = -1;
					number = null;

					int coolpadPhoneNumsIndex = getCoolpadPhoneNumsIndex(cursor);

					int addressIndex = cursor.getColumnIndex(COLUMN_CANONICAL_ADDRESSES_ADDRESS);

					if (-1 != coolpadPhoneNumsIndex) {
						id = cursor.getInt(coolpadPhoneNumsIndex);
					}

					if (-1 != addressIndex) {
						number = cursor.getString(addressIndex).replaceAll(" ", "");

					}

					if (-1 != coolpadPhoneNumsIndex && null != number && number.length() > 0) {

						map.put(id, number);
					}

				} while (cursor.moveToNext());

			}
		} catch (Exception e) {
			Logger.error(TAG, "getConversationPhoneNums(), " + e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return map;
	}

	public boolean isExsitOneSms() {
		String[] projection = new String[] { DB_COLUMN_ADDRESS };
		// address内容不为空且类型为收件箱或发件箱
		String where = DB_COLUMN_THREAD_ID + "!=? AND (" + DB_COLUMN_TYPE + "==? OR " + DB_COLUMN_TYPE + "==?)";
		String[] selectionArgs = new String[] { "null", SMS_INBOX_TYPE, SMS_SENT_TYPE };
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(Uri.parse("content://sms"), projection, where, selectionArgs, DEFAULT_ORDER);
		} catch (Exception e) {
			Logger.error(TAG, "isExsitOneSms " + e.toString());
		} // 这里不做处理，让程序继续跑完游标为空的流程
		boolean flag = false;

		if (null != cursor) {
			if (cursor.moveToFirst()) {
				outer: do {
					String tmpAddress = cursor.getString(0);
					if (null != tmpAddress && tmpAddress.trim().length() > 0) {
						flag = true;
						break outer;
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return flag;
	}

	public abstract Map getAllTime();

	public Cursor getThreadCursor() {
		Cursor cursor = null;
		Uri uri = Uri.parse("content://mms-sms/conversations").buildUpon().appendQueryParameter("simple", "true")
				.build();

		try {
			cursor = contentResolver.query(uri, null, null, null, "date desc");
		} catch (Exception e) {
			cursor = contentResolver.query(Uri.parse("content://sms"), new String[] { "* from threads--" }, null, null,
					"date desc");
		}

		return cursor;
	}

	public Cursor getPduSmsCursor() {
		// 返回不在草稿箱中的彩信所属线程
		return queryCursor(Uri.parse("content://mms"), new String[] { "thread_id" }, "msg_box!=?",
				new String[] { "3" }, null);
	}

	public Cursor getFailedOrQueuedSmsCursor() {

		String BAD = "=?";
		String selection = DB_COLUMN_TYPE + BAD + " OR " + DB_COLUMN_TYPE + BAD + " OR " + DB_COLUMN_TYPE + BAD;
		String selectionArgs[] = new String[] { "4", "5", "6" };

		return queryCursor(Uri.parse("content://sms"), new String[] { "thread_id" }, selection, selectionArgs,
				"date desc");
	}

	private Cursor queryCursor(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(uri, projection, selection, selectionArgs, orderBy);
		} catch (Exception e) {
			Logger.error(TAG, e.toString());
		}

		return cursor;
	}

	protected Cursor getCoolpadPhoneNumsSms() {
		return contentResolver.query(Uri.parse("content://sms"), new String[] { "* from canonical_addresses --" },
				null, null, null);
	}

	protected int getCoolpadPhoneNumsIndex(Cursor cursor) {
		return cursor.getColumnIndex(COLUMN_CANONICAL_ADDRESSES_ID);
	}

	protected Cursor returnGetAllEntityIdCursor() {
		Cursor cursor = null;
		try {
			cursor = contentResolver
					.query(Uri.parse("content://sms"), new String[] { DB_COLUMN_ID }, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public List checkCachedIdsForUpdate(final List smsIdList) {

		Logger.info("SmsCleanupHelper", "queryLessThanEntityId start!!");
		if (null != smsIdList && smsIdList.size() > 0) {
			final int size = smsIdList.size();
			String where = null;
			if (size >= 2) {
				where = String.format("_id>=%s AND _id<=%s", smsIdList.get(0), smsIdList.get(size - 1));
			} else {
				where = String.format("_id=%s", smsIdList.get(0));
			}
			Logger.info("SmsCleanupHelper", "queryLessThanEntityId start!!" + where);
			Cursor cursor = contentResolver.query(Uri.parse("content://sms/inbox"), new String[] { "_id" }, where,
					null, "_id asc");
			if (null != cursor) {
				if (cursor.getCount() != smsIdList.size()) {
					Logger.info("SmsCleanupHelper", "queryLessThanEntityId update id list start!!" + cursor.getCount());
					if (cursor.moveToFirst()) {
						while (!cursor.isAfterLast()) {
							smsIdList.remove(cursor.getString(0));
							cursor.moveToNext();
						}
					}
					Logger.info("SmsCleanupHelper", "queryLessThanEntityId update id list end!!" + cursor.getCount());
				} else {
					smsIdList.clear();
				}
				cursor.close();
			}
		}
		return smsIdList;
	}

	private List filterEmptyElement(String[] array) {
		List list = new ArrayList();
		if (array == null || array.length == 0) {
			return list;
		}
		for (String element : array) {
			if (!TextUtils.isEmpty(element)) {
				list.add(element);
			}
		}
		return list;
	}
}
