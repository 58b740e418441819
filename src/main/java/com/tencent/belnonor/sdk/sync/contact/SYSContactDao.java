package com.tencent.belnonor.sdk.sync.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.interfaces.IPhoneLookup;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人数据操作基类
 * 
 * 默认实现为SYSContactDaoV2(ContactsContract)，机型适配的子类由AdaptiveCore按配置创建
 */
public abstract class SYSContactDao implements IDao, IPhoneLookup {
	private static final String TAG = "SYSContactDao";

	/**
	 * IM协议名，下标为协议编号(AIM, MSN, YAHOO, SKYPE, QQ, GTALK, ICQ, JABBER)
	 */
	protected static final String[] IMTYPE = { "AIM", "MSN", "YAHOO", "SKYPE", "QQ", "GTALK", "ICQ", "JABBER" };

	protected ContentResolver contentResolver;

	protected Context context;

	public SYSContactDao(Context ctx) {
		context = ctx;
		contentResolver = ctx.getContentResolver();
	}

	/**
	 * 获取联系人数据操作对象：机型适配的Dao，没有适配时用默认的SYSContactDaoV2
	 */
	public static IDao getIDao(Context context) {
		IDao service = AdaptiveCore.getInstance(context).getContactDao();
		if (service == null) {
			Plog.i("IDao", " IDao contact is null model is" + Build.MODEL);
			service = new SYSContactDaoV2(context);
			AdaptiveCore.getInstance(context).setContactDao(service);
		}
		return service;
	}

	/**
	 * 附加在查询条件"(...)"之后的过滤条件，为空或以" AND "开头
	 */
	protected String getFileterString() {
		return "";
	}

	/**
	 * 查询本地联系人id的游标(未删除的联系人)
	 */
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID },
					"(" + RawContacts.DELETED + "=0)" + getFileterString(), null, null);
		} catch (Throwable e) {
			Plog.e(TAG, "queryNumber Throwable " + e.getMessage());
		}
		return c;
	}

	@Override
	public int queryNumber() {
		int num = 0;
		Cursor c = queryNumberDefault();
		if (c != null) {
			num = c.getCount();
			c.close();
		}
		return num;
	}

	@Override
	public String lookupFirstContactNameByPhone(String phone) {
		return lookupFirst(phone, PhoneLookup.DISPLAY_NAME);
	}

	@Override
	public Map lookupFirstContactNameByPhone(List phones) {
		Map map = new HashMap();
		if (phones == null) {
			return map;
		}
		for (Iterator it = phones.iterator(); it.hasNext();) {
			String phone = (String) it.next();
			String name = lookupFirstContactNameByPhone(phone);
			if (name != null) {
				map.put(phone, name);
			}
		}
		return map;
	}

	@Override
	public String lookupFirstContactIDByPhone(String phone) {
		return lookupFirst(phone, PhoneLookup._ID);
	}

	private String lookupFirst(String phone, String column) {
		if (phone == null || phone.length() == 0) {
			return null;
		}
		return queryFirstString(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), column,
				null, null);
	}

	/**
	 * 查询第一行的一列，查不到或出错时返回null
	 */
	protected String queryFirstString(Uri uri, String column, String selection, String[] args) {
		String ret = null;
		Cursor c = null;
		try {
			c = contentResolver.query(uri, new String[] { column }, selection, args, null);
			if (c != null && c.moveToFirst()) {
				ret = c.getString(0);
			}
		} catch (Throwable e) {
			Plog.e(TAG, "queryFirstString " + e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	/**
	 * 按id批量读取联系人
	 * 
	 * @param ids 联系人id(String)列表
	 * @param filter 读取哪些字段
	 * @return ContactEntity列表
	 */
	public abstract List queryBatch(List ids, ENUM_FILTER filter);

	/**
	 * 读取联系人的头像MD5(ContactPhotoEntity)，没有头像的位置为null
	 */
	public abstract IEntity[] queryContactsOnlyPhoto(List ids);

	/**
	 * 读取联系人头像数据
	 */
	public abstract byte[] getContactPhoto(String id);

	/**
	 * 批量写入头像(ContactPhotoItem，label为联系人id)
	 */
	public abstract boolean addContactPhotoBatch(List photos);

	/**
	 * 批量删除联系人头像
	 */
	public abstract boolean delContactPhotoBatch(List ids);
}
