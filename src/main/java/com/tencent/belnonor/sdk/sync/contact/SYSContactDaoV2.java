package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.defines.ContactPhotoItem;
import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.object.ContactPhotoEntity;
import com.tencent.belnonor.sdk.utils.ByteCompressor;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 系统联系人数据操作默认实现(ContactsContract: RawContacts、Data、Groups)
 * 
 * 联系人读出为ContactEntity，每条Data行对应一条ContactEvent：[0]V卡属性 [1]参数 [2]值，头像数据放在data中。
 * 写入用applyBatch分批(每批少于500个操作)。机型适配的子类通过protected的钩子方法修改默认行为。
 */
public class SYSContactDaoV2 extends SYSContactDao {
	private static final String TAG = "SYSContactDaoV2";

	// 每批最多的操作数
	private static final int MAX_OPERATIONS = 499;

	// 每次IN查询的id数
	private static final int MAX_IDS = 500;

	protected SysContactGroupDao groupDao;

	// 手机上是否有所有联系人都要加入的默认分组
	protected boolean hasDefaultGroup = false;

	// 正在组装操作的联系人：新增时为RawContacts插入操作在本批中的下标，修改时为raw contact id
	private int currentRawContactIndex = -1;
	private String currentRawContactId = null;

	public SYSContactDaoV2(Context context) {
		super(context);
		groupDao = new SysContactGroupDao(context);
	}

	// ------------------------------------------------------------------ ids and count

	@Override
	public List getAllEntityId(String[] selection, boolean flag) {
		ArrayList<String> ids = new ArrayList<String>();
		getAllEntityIdDefault(ids);
		return ids;
	}

	/**
	 * 读取所有未删除联系人的raw contact id
	 */
	protected void getAllEntityIdDefault(ArrayList<String> ids) {
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"(" + RawContacts.DELETED + "=0)" + getFileterString(), null, RawContacts._ID);
			if (c != null && c.moveToFirst()) {
				while (!c.isAfterLast()) {
					ids.add(c.getString(0));
					c.moveToNext();
				}
			}
		} catch (Throwable e) {
			Plog.e(TAG, "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	// ------------------------------------------------------------------ read

	@Override
	public List query() {
		return queryBatch(getAllEntityId(null, false), ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS);
	}

	@Override
	public IEntity query(String id) {
		return query(id, ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS);
	}

	@Override
	public IEntity query(String id, ENUM_FILTER filter) {
		List ids = new ArrayList();
		ids.add(id);
		List list = queryBatch(ids, filter);
		if (list == null || list.size() == 0) {
			return null;
		}
		return (IEntity) list.get(0);
	}

	/**
	 * 写入后重读，用于计算校验和(不含头像和分组)
	 * 
	 * @return 与ids对应的数组，不存在的联系人为null
	 */
	@Override
	public IEntity[] queryBatch(String[] ids) {
		if (ids == null) {
			return null;
		}
		List idList = new ArrayList();
		for (int i = 0; i < ids.length; i++) {
			idList.add(ids[i]);
		}
		List list = queryBatch(idList, ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP);
		Map byId = new HashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			IEntity e = (IEntity) it.next();
			byId.put(e.getId(), e);
		}
		IEntity[] ret = new IEntity[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ret[i] = (IEntity) byId.get(ids[i]);
		}
		return ret;
	}

	@Override
	public List queryBatch(List ids, ENUM_FILTER filter) {
		List out = new ArrayList();
		if (ids == null || ids.size() == 0) {
			return out;
		}
		boolean withGroup = filter == ENUM_FILTER.FILTER_ALL || filter == ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS
				|| filter == ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5 || filter == ENUM_FILTER.FILTER_CONTACT_NO_PHOTO
				|| filter == ENUM_FILTER.FILTER_CONTACT_ONLY_GROUP_ID;
		boolean withPhoto = filter == ENUM_FILTER.FILTER_ALL || filter == ENUM_FILTER.FILTER_CONTACT_ALL_ITEMS
				|| filter == ENUM_FILTER.FILTER_CONTACT_NO_GROUP || filter == ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO;
		boolean withPhotoMd5 = filter == ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5
				|| filter == ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP;
		boolean onlyPhoto = filter == ENUM_FILTER.FILTER_CONTACT_ONLY_PHOTO;
		boolean onlyGroup = filter == ENUM_FILTER.FILTER_CONTACT_ONLY_GROUP_ID;
		boolean onlyName = filter == ENUM_FILTER.FILTER_CONTACT_ONLY_DISPLAY_NAME;

		if (withGroup) {
			refreshGroupMap();
		}
		boolean groupsReread = false;

		for (int from = 0; from < ids.size(); from += MAX_IDS) {
			List part = ids.subList(from, Math.min(ids.size(), from + MAX_IDS));
			String[] args = (String[]) part.toArray(new String[part.size()]);
			String in = inClause(args.length);

			// 存在的联系人及其帐户
			Map entities = new HashMap();
			Cursor c = null;
			try {
				c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID,
						RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME }, RawContacts.DELETED + "=0 AND "
						+ RawContacts._ID + in, args, null);
				if (c == null) {
					continue;
				}
				while (c.moveToNext()) {
					ContactEntity entity = new ContactEntity();
					entity.setId(c.getString(0));
					entities.put(entity.getId(), new Object[] { entity, c.getString(1), c.getString(2) });
				}
			} catch (Throwable e) {
				Plog.e(TAG, "queryBatch Throwable " + e.getMessage());
				continue;
			} finally {
				if (c != null) {
					c.close();
				}
			}

			// 各联系人的Data行
			try {
				c = contentResolver.query(Data.CONTENT_URI, new String[] { Data.RAW_CONTACT_ID, Data.MIMETYPE,
						Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7,
						Data.DATA8, Data.DATA9, Data.DATA10, Photo.PHOTO }, Data.RAW_CONTACT_ID + in, args,
						Data._ID);
				while (c != null && c.moveToNext()) {
					Object[] item = (Object[]) entities.get(c.getString(0));
					if (item == null) {
						continue;
					}
					ContactEntity entity = (ContactEntity) item[0];
					String mimetype = c.getString(1);
					if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
						byte[] photo = c.getBlob(12);
						if (photo == null) {
							continue;
						}
						if (withPhotoMd5) {
							entity.setPhotoData(md5(photo));
						} else if (onlyPhoto) {
							entity.putValue(newEvent("PHOTO", "", "", ByteCompressor.compress(md5(photo))));
						} else if (withPhoto) {
							entity.putValue(newEvent("PHOTO", "", "", photo));
						}
						continue;
					}
					if (onlyPhoto) {
						continue;
					}
					if (GroupMembership.CONTENT_ITEM_TYPE.equals(mimetype)) {
						if (!withGroup) {
							continue;
						}
						int groupId = c.getInt(2);
						String name = groupDao.getGroupNameByGroupId(groupId);
						if (name == null && !groupsReread) {
							groupDao.readAllGroups();
							groupsReread = true;
							name = groupDao.getGroupNameByGroupId(groupId);
						}
						if (name != null) {
							entity.putValue(newEvent("CATEGORIES", "", name, null));
						}
						continue;
					}
					if (onlyGroup) {
						continue;
					}
					if (onlyName && !StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
						continue;
					}
					putRowEvents(entity, c, mimetype);
				}
			} catch (Throwable e) {
				Plog.e(TAG, "queryBatch Throwable " + e.getMessage());
				continue;
			} finally {
				if (c != null) {
					c.close();
				}
			}

			for (Iterator it = part.iterator(); it.hasNext();) {
				Object[] item = (Object[]) entities.get(it.next());
				if (item == null) {
					continue;
				}
				ContactEntity entity = (ContactEntity) item[0];
				if (!onlyPhoto && !onlyGroup && !onlyName) {
					if (item[1] != null && ((String) item[1]).length() > 0) {
						entity.putValue(newEvent("ACCOUNTTYPE", "", (String) item[1], null));
					}
					if (item[2] != null && ((String) item[2]).length() > 0) {
						entity.putValue(newEvent("ACCOUNTNAME", "", (String) item[2], null));
					}
				}
				out.add(entity);
			}
		}
		return out;
	}

	/**
	 * 把一条Data行转成V卡记录放入entity，不认识的类型忽略
	 */
	private void putRowEvents(ContactEntity entity, Cursor c, String mimetype) {
		ContactEvent event = null;
		if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
			// N:姓;名;中间名;前缀;后缀
			event = newEvent("N", "", str(c, 4) + ";" + str(c, 3) + ";" + str(c, 6) + ";" + str(c, 5) + ";"
					+ str(c, 7), null);
		} else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
			event = newEvent("TEL", phoneTypeToParam(c.getInt(3)), str(c, 2), null);
		} else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
			event = newEvent("EMAIL", emailTypeToParam(c.getInt(3)), str(c, 2), null);
		} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
			// ADR:邮箱;扩展地址;街道;城市;省;邮编;国家
			event = newEvent("ADR", postalTypeToParam(c.getInt(3)), str(c, 6) + ";" + str(c, 7) + ";" + str(c, 5)
					+ ";" + str(c, 8) + ";" + str(c, 9) + ";" + str(c, 10) + ";" + str(c, 11), null);
		} else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
			String company = str(c, 2);
			String department = str(c, 6);
			String title = str(c, 5);
			if (company.length() > 0 || department.length() > 0) {
				entity.putValue(newEvent("ORG", "", department.length() > 0 ? company + ";" + department : company,
						null));
			}
			if (title.length() > 0) {
				entity.putValue(newEvent("TITLE", "", title, null));
			}
		} else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
			event = newEvent("NOTE", "", str(c, 2), null);
		} else if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
			event = newEvent("URL", "", str(c, 2), null);
		} else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
			event = newEvent("NICKNAME", "", str(c, 2), null);
		} else if (Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
			int protocol = c.isNull(6) ? Im.PROTOCOL_CUSTOM : c.getInt(6);
			String type = protocol >= 0 && protocol < IMTYPE.length ? IMTYPE[protocol] : str(c, 7);
			event = newEvent("IM", type, str(c, 2), null);
		} else if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
			if (c.getInt(3) == Event.TYPE_BIRTHDAY) {
				event = newEvent("BDAY", "", str(c, 2), null);
			}
		}
		entity.putValue(event);
	}

	private static String str(Cursor c, int index) {
		String s = c.getString(index);
		return s == null ? "" : s;
	}

	private static ContactEvent newEvent(String property, String params, String value, byte[] data) {
		ContactEvent event = new ContactEvent();
		event.setPart(0, property);
		event.setPart(1, params);
		event.setPart(2, value);
		event.setData(data);
		return event;
	}

	@Override
	public String queryNameById(String id) {
		return queryFirstString(Data.CONTENT_URI, StructuredName.DISPLAY_NAME,
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[] { id, StructuredName.CONTENT_ITEM_TYPE });
	}

	@Override
	public String lookupFirstContactNameByPhone(String phone) {
		String name = super.lookupFirstContactNameByPhone(phone);
		if (lookNameByPhoneDefault(name)) {
			// 按号码精确查找
			String id = queryFirstString(Data.CONTENT_URI, Data.RAW_CONTACT_ID, Data.MIMETYPE + "=? AND "
					+ Phone.NUMBER + "=?", new String[] { Phone.CONTENT_ITEM_TYPE, phone });
			if (id != null) {
				name = queryNameById(id);
			}
		}
		return name;
	}

	/**
	 * 按号码查不到姓名时是否再按号码精确查找一次，默认不查
	 */
	protected boolean lookNameByPhoneDefault(String name) {
		return false;
	}

	// ------------------------------------------------------------------ photos

	@Override
	public byte[] getContactPhoto(String id) {
		byte[] photo = null;
		Cursor c = null;
		try {
			c = contentResolver.query(Data.CONTENT_URI, new String[] { Photo.PHOTO }, Data.RAW_CONTACT_ID
					+ "=? AND " + Data.MIMETYPE + "=?", new String[] { id, Photo.CONTENT_ITEM_TYPE }, Data._ID);
			while (c != null && c.moveToNext()) {
				photo = c.getBlob(0);
				if (photo != null) {
					break;
				}
			}
		} catch (Throwable e) {
			Plog.e(TAG, "getContactPhoto Throwable " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return photo;
	}

	@Override
	public IEntity[] queryContactsOnlyPhoto(List ids) {
		if (ids == null) {
			return null;
		}
		IEntity[] ret = new IEntity[ids.size()];
		for (int i = 0; i < ids.size(); i++) {
			String id = (String) ids.get(i);
			byte[] photo = getContactPhoto(id);
			if (photo == null) {
				continue;
			}
			ContactPhotoEntity entity = new ContactPhotoEntity();
			entity.setId(id);
			entity.setContactId(Long.parseLong(id));
			entity.putValue(newEvent("PHOTO", "", "", ByteCompressor.compress(md5(photo))));
			ret[i] = entity;
		}
		return ret;
	}

	@Override
	public boolean addContactPhotoBatch(List photos) {
		if (photos == null || photos.size() == 0) {
			return true;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		try {
			for (Iterator it = photos.iterator(); it.hasNext();) {
				ContactPhotoItem item = (ContactPhotoItem) it.next();
				if (item == null || item.getLabel() == null || item.getData() == null) {
					continue;
				}
				ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
						.withValue(Data.RAW_CONTACT_ID, item.getLabel())
						.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, item.getData())
						.build());
				if (ops.size() >= MAX_OPERATIONS) {
					contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
					ops.clear();
				}
			}
			if (ops.size() > 0) {
				contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
			}
		} catch (Throwable e) {
			Plog.e(TAG, "addContactPhotoBatch Throwable " + e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	public boolean delContactPhotoBatch(List ids) {
		if (ids == null || ids.size() == 0) {
			return true;
		}
		try {
			for (int from = 0; from < ids.size(); from += MAX_IDS) {
				List part = ids.subList(from, Math.min(ids.size(), from + MAX_IDS));
				String[] args = new String[part.size() + 1];
				args[0] = Photo.CONTENT_ITEM_TYPE;
				for (int i = 0; i < part.size(); i++) {
					args[i + 1] = (String) part.get(i);
				}
				contentResolver.delete(Data.CONTENT_URI, Data.MIMETYPE + "=? AND " + Data.RAW_CONTACT_ID
						+ inClause(part.size()), args);
			}
		} catch (Throwable e) {
			Plog.e(TAG, "delContactPhotoBatch Throwable " + e.getMessage());
			return false;
		}
		return true;
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			Plog.e(TAG, "md5 " + e.toString());
			return null;
		}
	}

	// ------------------------------------------------------------------ add

	@Override
	public String add(IEntity entity) {
		List list = new ArrayList();
		list.add(entity);
		List newIds = new ArrayList();
		int[] result = new int[1];
		if (!add(list, newIds, result) || result[0] != TccErrorCode.TCC_ERR_NONE.toInt()) {
			return null;
		}
		return (String) newIds.get(0);
	}

	/**
	 * 批量新增联系人
	 * 
	 * @param entityList 联系人(IEntity)
	 * @param newIdList 输出：与entityList一一对应的新id，失败的为null
	 * @param resultArr 输出：每个联系人的结果码(TccErrorCode)
	 */
	@Override
	public boolean add(List entityList, List newIdList, int[] resultArr) {
		if (entityList == null || newIdList == null || resultArr == null || resultArr.length < entityList.size()) {
			return false;
		}
		prepareGroups();

		List<ArrayList<Integer>> groups = new ArrayList<ArrayList<Integer>>();
		List<ContactRecord> records = new ArrayList<ContactRecord>();
		for (Iterator it = entityList.iterator(); it.hasNext();) {
			IEntity entity = (IEntity) it.next();
			ContactRecord record = new ContactRecord();
			record.entity = entity;
			records.add(record);
			groups.add(resolveGroupIds(entity));
		}

		if (!AddOneByOneDefault(groups, records, resultArr)) {
			addBatch(groups, records, resultArr);
		}

		for (int i = 0; i < records.size(); i++) {
			newIdList.add(records.get(i).rawContactId);
		}
		return true;
	}

	/**
	 * 是否逐条新增联系人，默认批量新增(返回false)
	 */
	protected boolean AddOneByOneDefault(List<ArrayList<Integer>> groups, List<ContactRecord> records, int[] errs) {
		return false;
	}

	/**
	 * 逐条新增联系人，每个联系人一次applyBatch
	 * 
	 * @return true
	 */
	protected boolean addOneByOne(List<ArrayList<Integer>> groups, List<ContactRecord> records, int[] errs) {
		int defaultGroupId = getDefaultGroupId();
		for (int i = 0; i < records.size(); i++) {
			ContactRecord record = records.get(i);
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			buildAddOperations(ops, record, groups.get(i), defaultGroupId);
			errs[i] = TccErrorCode.TCC_ERR.toInt();
			try {
				ContentProviderResult[] results = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
				record.rawContactId = String.valueOf(ContentUris.parseId(results[0].uri));
				errs[i] = TccErrorCode.TCC_ERR_NONE.toInt();
			} catch (Throwable e) {
				Plog.e(TAG, "addOneByOne Throwable " + e.getMessage());
			}
		}
		return true;
	}

	private void addBatch(List<ArrayList<Integer>> groups, List<ContactRecord> records, int[] errs) {
		int defaultGroupId = getDefaultGroupId();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		List<Integer> batchContacts = new ArrayList<Integer>();
		List<Integer> batchIndexes = new ArrayList<Integer>();
		for (int i = 0; i < records.size(); i++) {
			int start = ops.size();
			buildAddOperations(ops, records.get(i), groups.get(i), defaultGroupId);
			if (ops.size() > MAX_OPERATIONS && start > 0) {
				// 本联系人放到下一批
				ops.subList(start, ops.size()).clear();
				applyAddBatch(ops, records, batchContacts, batchIndexes, errs);
				ops.clear();
				batchContacts.clear();
				batchIndexes.clear();
				start = 0;
				buildAddOperations(ops, records.get(i), groups.get(i), defaultGroupId);
			}
			batchContacts.add(i);
			batchIndexes.add(start);
		}
		if (ops.size() > 0) {
			applyAddBatch(ops, records, batchContacts, batchIndexes, errs);
		}
	}

	private void applyAddBatch(ArrayList<ContentProviderOperation> ops, List<ContactRecord> records,
			List<Integer> contacts, List<Integer> indexes, int[] errs) {
		ContentProviderResult[] results = null;
		try {
			results = contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Throwable e) {
			Plog.e(TAG, "add batch: applyBatch Throwable " + e.toString());
		}
		for (int j = 0; j < contacts.size(); j++) {
			int i = contacts.get(j);
			errs[i] = TccErrorCode.TCC_ERR.toInt();
			if (results != null && results[indexes.get(j)].uri != null) {
				records.get(i).rawContactId = String.valueOf(ContentUris.parseId(results[indexes.get(j)].uri));
				errs[i] = TccErrorCode.TCC_ERR_NONE.toInt();
			}
		}
	}

	/**
	 * 组装新增一个联系人的操作：RawContacts插入(addDefault)，然后是各Data行(反向引用该插入)
	 */
	private void buildAddOperations(ArrayList<ContentProviderOperation> ops, ContactRecord record,
			ArrayList<Integer> groupIds, int defaultGroupId) {
		currentRawContactIndex = ops.size();
		currentRawContactId = null;
		ops.add(addDefault(record.entity, record));
		buildDataOperations(ops, record.entity, groupIds, true, defaultGroupId);
	}

	/**
	 * 新增联系人的RawContacts插入操作
	 */
	protected ContentProviderOperation addDefault(IEntity entity, ContactRecord record) {
		Builder builder = ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.STARRED, record.starred == 1 ? "1" : "0")
				.withValue(RawContacts.CUSTOM_RINGTONE, record.customRingtone);
		return insertBatchIdsDefault(builder).build();
	}

	/**
	 * 给新增联系人的RawContacts插入加上机型需要的帐户，默认不加(手机本地联系人)
	 */
	protected Builder insertBatchIdsDefault(Builder builder) {
		return builder;
	}

	// ------------------------------------------------------------------ update

	@Override
	public ENUM_IDaoReturnValue update(IEntity entity) {
		List list = new ArrayList();
		list.add(entity);
		int[] result = new int[1];
		if (!update(list, result)) {
			return ENUM_IDaoReturnValue.ACTION_FAILED;
		}
		if (result[0] == TccErrorCode.TCC_ERR_NONE.toInt()) {
			return ENUM_IDaoReturnValue.ACTION_SUCCEED;
		}
		if (result[0] == TccErrorCode.TCC_ERR_DATA_INVALID.toInt()) {
			return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		}
		return ENUM_IDaoReturnValue.ACTION_FAILED;
	}

	/**
	 * 批量修改联系人(按IEntity.getId())：重写该联系人的Data行；实体不带头像/分组时保留原头像/分组
	 * 
	 * @param resultArr 输出：每个联系人的结果码，联系人不存在时为TCC_ERR_DATA_INVALID
	 */
	@Override
	public boolean update(List entityList, int[] resultArr) {
		if (entityList == null || resultArr == null || resultArr.length < entityList.size()) {
			return false;
		}
		prepareGroups();
		int defaultGroupId = getDefaultGroupId();

		// 已有联系人的收藏、铃声
		Map records = new HashMap();
		List ids = new ArrayList();
		for (Iterator it = entityList.iterator(); it.hasNext();) {
			IEntity entity = (IEntity) it.next();
			if (entity != null && entity.getId() != null) {
				ids.add(entity.getId());
			}
		}
		readRecords(ids, records);

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		List<Integer> batchContacts = new ArrayList<Integer>();
		for (int i = 0; i < entityList.size(); i++) {
			IEntity entity = (IEntity) entityList.get(i);
			ContactRecord record = entity == null ? null : (ContactRecord) records.get(entity.getId());
			if (record == null) {
				resultArr[i] = TccErrorCode.TCC_ERR_DATA_INVALID.toInt();
				continue;
			}
			record.entity = entity;
			ArrayList<Integer> groupIds = resolveGroupIds(entity);
			int start = ops.size();
			buildUpdateOperations(ops, record, groupIds, defaultGroupId);
			if (ops.size() > MAX_OPERATIONS && start > 0) {
				ops.subList(start, ops.size()).clear();
				applyUpdateBatch(ops, batchContacts, resultArr);
				ops.clear();
				batchContacts.clear();
				buildUpdateOperations(ops, record, groupIds, defaultGroupId);
			}
			batchContacts.add(i);
		}
		if (ops.size() > 0) {
			applyUpdateBatch(ops, batchContacts, resultArr);
		}
		return true;
	}

	private void applyUpdateBatch(ArrayList<ContentProviderOperation> ops, List<Integer> contacts, int[] errs) {
		int ret = TccErrorCode.TCC_ERR_NONE.toInt();
		try {
			contentResolver.applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Throwable e) {
			Plog.e(TAG, "update batch: applyBatch Throwable " + e.toString());
			ret = TccErrorCode.TCC_ERR.toInt();
		}
		for (int j = 0; j < contacts.size(); j++) {
			errs[contacts.get(j)] = ret;
		}
	}

	private void readRecords(List ids, Map records) {
		for (int from = 0; from < ids.size(); from += MAX_IDS) {
			List part = ids.subList(from, Math.min(ids.size(), from + MAX_IDS));
			Cursor c = null;
			try {
				c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID,
						RawContacts.STARRED, RawContacts.CUSTOM_RINGTONE }, RawContacts.DELETED + "=0 AND "
						+ RawContacts._ID + inClause(part.size()), (String[]) part.toArray(new String[part.size()]),
						null);
				while (c != null && c.moveToNext()) {
					ContactRecord record = new ContactRecord();
					record.starred = c.getInt(1);
					record.customRingtone = c.getString(2);
					record.ringtone = record.customRingtone;
					record.rawContactId = c.getString(0);
					records.put(record.rawContactId, record);
				}
			} catch (Throwable e) {
				Plog.e(TAG, "readRecords Throwable " + e.getMessage());
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
	}

	private void buildUpdateOperations(ArrayList<ContentProviderOperation> ops, ContactRecord record,
			ArrayList<Integer> groupIds, int defaultGroupId) {
		IEntity entity = record.entity;
		currentRawContactIndex = -1;
		currentRawContactId = record.rawContactId;

		ArrayList<Long> longGroupIds = new ArrayList<Long>();
		for (int i = 0; i < groupIds.size(); i++) {
			longGroupIds.add(Long.valueOf(groupIds.get(i).longValue()));
		}
		ops.add(updateDefault(entity, longGroupIds, record));

		boolean hasPhoto = false;
		boolean hasCategories = false;
		if (entity.moveToFirst()) {
			while (!entity.isAfterLast()) {
				ContactEvent event = entity.getCurrentValue();
				if (event != null && "PHOTO".equals(event.getPart(0))) {
					hasPhoto = true;
				} else if (event != null && "CATEGORIES".equals(event.getPart(0))) {
					hasCategories = true;
				}
				entity.moveToNext();
			}
		}
		StringBuilder where = new StringBuilder();
		where.append(Data.RAW_CONTACT_ID).append("=?");
		ArrayList<String> args = new ArrayList<String>();
		args.add(record.rawContactId);
		if (!hasPhoto) {
			where.append(" AND ").append(Data.MIMETYPE).append("<>?");
			args.add(Photo.CONTENT_ITEM_TYPE);
		}
		if (!hasCategories) {
			where.append(" AND ").append(Data.MIMETYPE).append("<>?");
			args.add(GroupMembership.CONTENT_ITEM_TYPE);
		}
		ops.add(ContentProviderOperation.newDelete(Data.CONTENT_URI)
				.withSelection(where.toString(), args.toArray(new String[args.size()])).build());
		buildDataOperations(ops, entity, groupIds, hasCategories, defaultGroupId);
	}

	/**
	 * 修改联系人的RawContacts更新操作(收藏、铃声)
	 */
	protected ContentProviderOperation updateDefault(IEntity entity, ArrayList<Long> groupIds, ContactRecord record) {
		return ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI)
				.withSelection(RawContacts._ID + "=" + entity.getId(), null)
				.withValue(RawContacts.STARRED, record.starred == 1 ? "1" : "0")
				.withValue(RawContacts.CUSTOM_RINGTONE, record.customRingtone).build();
	}

	// ------------------------------------------------------------------ entity -> Data rows

	/**
	 * 组装一个联系人各字段的Data插入操作，以及分组(CATEGORIES)和默认分组
	 */
	private void buildDataOperations(ArrayList<ContentProviderOperation> ops, IEntity entity,
			ArrayList<Integer> groupIds, boolean handleGroups, int defaultGroupId) {
		ContactEvent name = getRecordOfName(entity, null, null);
		if (name != null) {
			eventToOperation(ops, name);
		}
		int categoryIndex = 0;
		int groupId = -1;
		if (entity.moveToFirst()) {
			while (!entity.isAfterLast()) {
				ContactEvent event = entity.getCurrentValue();
				entity.moveToNext();
				if (event == null) {
					continue;
				}
				if ("CATEGORIES".equals(event.getPart(0))) {
					int id = groupIds.get(categoryIndex++).intValue();
					if (id >= 0) {
						groupId = id;
						OperationsFromCategory(ops, event, id, currentRawContactIndex);
					}
					continue;
				}
				entityToOPS(event);
				eventToOperation(ops, event);
			}
		}
		if (handleGroups) {
			hasDrfaultGroupDefault(ops, groupId, defaultGroupId);
		}
	}

	private Builder newDataInsert() {
		Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		if (currentRawContactIndex >= 0) {
			return builder.withValueBackReference(Data.RAW_CONTACT_ID, currentRawContactIndex);
		}
		return builder.withValue(Data.RAW_CONTACT_ID, currentRawContactId);
	}

	/**
	 * 一条V卡记录转成Data插入操作，不认识的属性忽略
	 */
	private void eventToOperation(ArrayList<ContentProviderOperation> ops, ContactEvent event) {
		String property = event.getPart(0);
		String params = event.getPart(1).toUpperCase();
		String value = event.getPart(2);
		Builder b = newDataInsert();
		if ("N".equals(property)) {
			String[] parts = (value + ";;;;").split(";", -1);
			StringBuilder display = new StringBuilder();
			int[] order = { 3, 1, 2, 0, 4 };
			for (int i = 0; i < order.length; i++) {
				if (parts[order[i]].length() > 0) {
					if (display.length() > 0) {
						display.append(' ');
					}
					display.append(parts[order[i]]);
				}
			}
			b.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, display.toString())
					.withValue(StructuredName.FAMILY_NAME, parts[0]).withValue(StructuredName.GIVEN_NAME, parts[1])
					.withValue(StructuredName.MIDDLE_NAME, parts[2]).withValue(StructuredName.PREFIX, parts[3])
					.withValue(StructuredName.SUFFIX, parts[4]);
		} else if ("TEL".equals(property)) {
			b.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, value)
					.withValue(Phone.TYPE, paramToPhoneType(params));
		} else if ("EMAIL".equals(property)) {
			int type = Email.TYPE_OTHER;
			if (hasParam(params, "CELL")) {
				type = Email.TYPE_MOBILE;
			} else if (hasParam(params, "WORK")) {
				type = Email.TYPE_WORK;
			} else if (hasParam(params, "HOME")) {
				type = Email.TYPE_HOME;
			}
			b.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, value)
					.withValue(Email.TYPE, type);
		} else if ("ADR".equals(property)) {
			String[] parts = (value + ";;;;;;").split(";", -1);
			int type = hasParam(params, "WORK") ? StructuredPostal.TYPE_WORK
					: hasParam(params, "HOME") ? StructuredPostal.TYPE_HOME : StructuredPostal.TYPE_OTHER;
			b.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE).withValue(StructuredPostal.TYPE, type)
					.withValue(StructuredPostal.POBOX, parts[0]).withValue(StructuredPostal.NEIGHBORHOOD, parts[1])
					.withValue(StructuredPostal.STREET, parts[2]).withValue(StructuredPostal.CITY, parts[3])
					.withValue(StructuredPostal.REGION, parts[4]).withValue(StructuredPostal.POSTCODE, parts[5])
					.withValue(StructuredPostal.COUNTRY, parts[6]);
		} else if ("ORG".equals(property)) {
			int split = value.indexOf(';');
			b.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.TYPE, Organization.TYPE_WORK)
					.withValue(Organization.COMPANY, split < 0 ? value : value.substring(0, split))
					.withValue(Organization.DEPARTMENT, split < 0 ? null : value.substring(split + 1));
		} else if ("TITLE".equals(property)) {
			b.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.TYPE, Organization.TYPE_WORK).withValue(Organization.TITLE, value);
		} else if ("NOTE".equals(property)) {
			b.withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, value);
		} else if ("URL".equals(property)) {
			b.withValue(Data.MIMETYPE, Website.CONTENT_ITEM_TYPE).withValue(Website.URL, value);
		} else if ("NICKNAME".equals(property)) {
			b.withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, value);
		} else if ("IM".equals(property)) {
			int protocol = Im.PROTOCOL_CUSTOM;
			for (int i = 0; i < IMTYPE.length; i++) {
				if (IMTYPE[i].equals(params)) {
					protocol = i;
				}
			}
			b.withValue(Data.MIMETYPE, Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, value)
					.withValue(Im.PROTOCOL, protocol)
					.withValue(Im.CUSTOM_PROTOCOL, protocol == Im.PROTOCOL_CUSTOM ? event.getPart(1) : null);
		} else if ("BDAY".equals(property)) {
			b = eventToBuilder(event, b);
		} else if ("PHOTO".equals(property)) {
			if (event.getData() == null) {
				return;
			}
			b.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, event.getData());
		} else {
			return;
		}
		ops.add(b.build());
	}

	private static boolean hasParam(String params, String name) {
		String[] list = params.split(";");
		for (int i = 0; i < list.length; i++) {
			String p = list[i].startsWith("TYPE=") ? list[i].substring(5) : list[i];
			if (p.equals(name)) {
				return true;
			}
		}
		return false;
	}

	private static int paramToPhoneType(String params) {
		boolean fax = hasParam(params, "FAX");
		if (hasParam(params, "CELL")) {
			return Phone.TYPE_MOBILE;
		} else if (hasParam(params, "PAGER")) {
			return Phone.TYPE_PAGER;
		} else if (hasParam(params, "WORK")) {
			return fax ? Phone.TYPE_FAX_WORK : Phone.TYPE_WORK;
		} else if (hasParam(params, "HOME")) {
			return fax ? Phone.TYPE_FAX_HOME : Phone.TYPE_HOME;
		} else if (fax) {
			return Phone.TYPE_FAX_HOME;
		}
		return Phone.TYPE_OTHER;
	}

	private static String phoneTypeToParam(int type) {
		switch (type) {
		case Phone.TYPE_MOBILE:
			return "CELL";
		case Phone.TYPE_HOME:
			return "HOME";
		case Phone.TYPE_WORK:
			return "WORK";
		case Phone.TYPE_FAX_WORK:
			return "WORK;FAX";
		case Phone.TYPE_FAX_HOME:
			return "HOME;FAX";
		case Phone.TYPE_PAGER:
			return "PAGER";
		default:
			return "";
		}
	}

	private static String emailTypeToParam(int type) {
		switch (type) {
		case Email.TYPE_HOME:
			return "HOME";
		case Email.TYPE_WORK:
			return "WORK";
		case Email.TYPE_MOBILE:
			return "CELL";
		default:
			return "";
		}
	}

	private static String postalTypeToParam(int type) {
		switch (type) {
		case StructuredPostal.TYPE_HOME:
			return "HOME";
		case StructuredPostal.TYPE_WORK:
			return "WORK";
		default:
			return "";
		}
	}

	/**
	 * 生日(BDAY)的Data插入：Event类型为生日，值为yyyy-MM-dd
	 */
	protected Builder eventToBuilder(ContactEvent event, Builder builder) {
		builder.withValue(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
		builder.withValue(Event.TYPE, Event.TYPE_BIRTHDAY);
		builder.withValue(Event.START_DATE, event.getPart(2));
		return builder;
	}

	/**
	 * 写入前预处理一条V卡记录，默认不处理
	 */
	protected void entityToOPS(ContactEvent event) {
	}

	/**
	 * 联系人缺少姓名时需要补上的姓名记录，默认不补(返回null)
	 */
	protected ContactEvent getRecordOfName(IEntity entity, ContactEvent nameRecord, ContactEvent record) {
		return null;
	}

	// ------------------------------------------------------------------ groups

	/**
	 * 刷新分组名与分组id的对应关系，默认只在还没有读过分组时读取
	 */
	protected void refreshGroupMap() {
		if (groupDao.getGroupCount() == 0) {
			groupDao.readAllGroups();
		}
	}

	private void prepareGroups() {
		refreshGroupMap();
		hasDefaultGroup = false;
		Map map = groupDao.getGroupNameGroupIdMap();
		if (map != null) {
			for (Iterator it = map.keySet().iterator(); it.hasNext();) {
				isHasDefaultGroup((String) it.next());
			}
		}
	}

	/**
	 * 根据分组名判断手机上是否有默认分组(设置hasDefaultGroup)，默认没有
	 */
	protected void isHasDefaultGroup(String groupName) {
	}

	/**
	 * 默认分组的id，没有时为-1
	 */
	protected int getDefaultGroupId() {
		return -1;
	}

	/**
	 * 一个联系人的分组处理完之后调用，默认不处理；需要默认分组的机型在这里调用handleOperationsFromCategory
	 * 
	 * @param ops 操作列表
	 * @param groupId 联系人所在的(最后一个)分组，没有分组时为-1
	 * @param defaultGroupId 默认分组id
	 */
	protected void hasDrfaultGroupDefault(ArrayList<ContentProviderOperation> ops, int groupId, int defaultGroupId) {
	}

	/**
	 * 手机有默认分组时，把联系人也加入默认分组
	 */
	protected void handleOperationsFromCategory(ArrayList<ContentProviderOperation> ops, int groupId, int defaultGroupId) {
		if (hasDefaultGroup && defaultGroupId >= 0 && groupId != defaultGroupId) {
			ops.add(newDataInsert().withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
					.withValue(GroupMembership.GROUP_ROW_ID, defaultGroupId).build());
		}
	}

	/**
	 * 一条分组记录(CATEGORIES)的Data插入
	 * 
	 * @param ops 操作列表
	 * @param event 分组记录
	 * @param groupId 分组id
	 * @param rawContactIndex 联系人RawContacts插入操作的下标(修改联系人时为-1)
	 */
	protected void OperationsFromCategory(ArrayList<ContentProviderOperation> ops, ContactEvent event, int groupId,
			int rawContactIndex) {
		ops.add(newDataInsert().withValue(Data.MIMETYPE, GroupMembership.CONTENT_ITEM_TYPE)
				.withValue(GroupMembership.GROUP_ROW_ID, groupId).build());
	}

	/**
	 * 写入前转换分组名(如系统分组的显示名)，默认不转换
	 */
	protected String getDraultGroupNames(String groupName) {
		return groupName;
	}

	/**
	 * 联系人各分组记录对应的分组id(顺序同CATEGORIES记录)，本地没有的分组先新建
	 */
	private ArrayList<Integer> resolveGroupIds(IEntity entity) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		if (entity == null || !entity.moveToFirst()) {
			return ids;
		}
		while (!entity.isAfterLast()) {
			ContactEvent event = entity.getCurrentValue();
			entity.moveToNext();
			if (event == null || !"CATEGORIES".equals(event.getPart(0))) {
				continue;
			}
			String name = getDraultGroupNames(event.getPart(2));
			int id = groupDao.getGroupIdByGroupName(name);
			if (id < 0) {
				id = groupDao.getTobeAddedGroupIdByGroupName(name);
			}
			if (id < 0) {
				groupDao.readAllGroups();
				id = groupDao.getGroupIdByGroupName(name);
			}
			if (id < 0) {
				id = (int) groupDao.addGroup(name);
				if (id >= 0) {
					groupDao.saveGroupInfoTobeAdded(id, name);
				}
			}
			ids.add(Integer.valueOf(id));
		}
		return ids;
	}

	// ------------------------------------------------------------------ delete

	@Override
	public ENUM_IDaoReturnValue delete(String id) {
		if (id == null) {
			return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		}
		try {
			int rows = contentResolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + "=?", new String[] { id });
			return rows > 0 ? ENUM_IDaoReturnValue.ACTION_SUCCEED : ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		} catch (Throwable e) {
			Plog.e(TAG, "delete Throwable " + e.getMessage());
			return ENUM_IDaoReturnValue.ACTION_FAILED;
		}
	}

	@Override
	public ENUM_IDaoReturnValue delete(String[] ids) {
		if (ids == null) {
			return ENUM_IDaoReturnValue.ACTION_FAILED;
		}
		try {
			for (int from = 0; from < ids.length; from += MAX_IDS) {
				int count = Math.min(ids.length, from + MAX_IDS) - from;
				String[] args = new String[count];
				System.arraycopy(ids, from, args, 0, count);
				contentResolver.delete(RawContacts.CONTENT_URI, RawContacts._ID + inClause(count), args);
			}
		} catch (Throwable e) {
			Plog.e(TAG, "delete Throwable " + e.getMessage());
			return ENUM_IDaoReturnValue.ACTION_FAILED;
		}
		return ENUM_IDaoReturnValue.ACTION_SUCCEED;
	}

	@Override
	public ENUM_IDaoReturnValue deleteAll() {
		List ids = getAllEntityId(null, false);
		if (ids == null) {
			return ENUM_IDaoReturnValue.ACTION_FAILED;
		}
		return delete((String[]) ids.toArray(new String[ids.size()]));
	}

	private static String inClause(int count) {
		StringBuilder sb = new StringBuilder(" IN(");
		for (int i = 0; i < count; i++) {
			if (i != 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.append(')').toString();
	}
}
