package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人数据操作(Android 2.0以前的android.provider.Contacts.People接口)，只供旧机型的适配子类继承
 * 
 * 只实现了联系人id、数量、姓名和删除；读写联系人内容没有实现(返回失败)，默认路径使用SYSContactDaoV2
 */
public class SYSContactDaoV1 extends SYSContactDao {
	private static final String TAG = "SYSContactDaoV1";

	protected static final String ODERBYID = People._ID;

	// 新增/修改联系人时People表的值
	protected ContentValues values = new ContentValues();

	public SYSContactDaoV1(Context context) {
		super(context);
	}

	protected Cursor getAllEntityIdDefault() {
		Cursor c = null;
		try {
			c = contentResolver.query(People.CONTENT_URI, new String[] { People._ID }, null, null, ODERBYID);
		} catch (Throwable e) {
			Plog.e(TAG, "getAllEntityId Throwable " + e.getMessage());
		}
		return c;
	}

	protected void getAllEntityIdDefault_2(ArrayList ids, Cursor cursor) {
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				ids.add(cursor.getString(cursor.getColumnIndex(People._ID)));
				cursor.moveToNext();
			}
		}
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			c = contentResolver.query(People.CONTENT_URI, new String[] { People._ID }, null, null, null);
		} catch (Throwable e) {
			Plog.e(TAG, "queryNumber Throwable " + e.getMessage());
		}
		return c;
	}

	@Override
	public List getAllEntityId(String[] selection, boolean flag) {
		ArrayList ids = new ArrayList();
		Cursor c = getAllEntityIdDefault();
		if (c != null) {
			getAllEntityIdDefault_2(ids, c);
			c.close();
		}
		return ids;
	}

	@Override
	public String queryNameById(String id) {
		return queryFirstString(People.CONTENT_URI, People.NAME, People._ID + "=?", new String[] { id });
	}

	@Override
	public ENUM_IDaoReturnValue delete(String id) {
		try {
			int rows = contentResolver.delete(People.CONTENT_URI, People._ID + "=?", new String[] { id });
			return rows > 0 ? ENUM_IDaoReturnValue.ACTION_SUCCEED : ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		} catch (Throwable e) {
			Plog.e(TAG, "delete Throwable " + e.getMessage());
			return ENUM_IDaoReturnValue.ACTION_FAILED;
		}
	}

	@Override
	public ENUM_IDaoReturnValue delete(String[] ids) {
		for (int i = 0; i < ids.length; i++) {
			if (delete(ids[i]) == ENUM_IDaoReturnValue.ACTION_FAILED) {
				return ENUM_IDaoReturnValue.ACTION_FAILED;
			}
		}
		return ENUM_IDaoReturnValue.ACTION_SUCCEED;
	}

	@Override
	public ENUM_IDaoReturnValue deleteAll() {
		List ids = getAllEntityId(null, false);
		return delete((String[]) ids.toArray(new String[ids.size()]));
	}

	// 以下为读写联系人内容，本类未实现

	@Override
	public String add(IEntity entity) {
		return null;
	}

	@Override
	public boolean add(List entityList, List newIdList, int[] resultArr) {
		return false;
	}

	@Override
	public ENUM_IDaoReturnValue update(IEntity entity) {
		return ENUM_IDaoReturnValue.ACTION_FAILED;
	}

	@Override
	public boolean update(List entityList, int[] resultArr) {
		return false;
	}

	@Override
	public List query() {
		return null;
	}

	@Override
	public IEntity query(String id) {
		return null;
	}

	@Override
	public IEntity query(String id, ENUM_FILTER filter) {
		return null;
	}

	@Override
	public IEntity[] queryBatch(String[] ids) {
		return null;
	}

	@Override
	public List queryBatch(List ids, ENUM_FILTER filter) {
		return null;
	}

	@Override
	public IEntity[] queryContactsOnlyPhoto(List ids) {
		return null;
	}

	@Override
	public byte[] getContactPhoto(String id) {
		return null;
	}

	@Override
	public boolean addContactPhotoBatch(List photos) {
		return false;
	}

	@Override
	public boolean delContactPhotoBatch(List ids) {
		return false;
	}

	// 新增/修改联系人时的机型钩子

	protected void addUserDefaultValuesDefault() {
	}

	protected void addUpdateUserDefault() {
	}

	protected void addUserByGroupIdsDefault() {
	}

	protected void addColomn() {
	}

	protected void addPhotoDefault(Uri rawContactUri, ContactEvent photo) {
	}

	protected void fetionAddDefault(ContentValues contentValues) {
	}

	protected void fetionqueryDefault(int imType, ContactEvent contact) {
	}

	protected void queryPhotoToList(ArrayList<String> ids, String order) {
	}
}
