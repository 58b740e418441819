package com.tencent.belnonor.sdk.sync.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认短信数据操作类(content://sms)
 */
public class SYSSmsDaoV2 extends SYSSmsDao {

	private static final String TAG = "SYSSmsDaoV2";

	public SYSSmsDaoV2(Context context) {
		super(context);
		this.context = context;
		smsUri = Uri.parse(SMS_URI);
		initHashMaps();
		hasColumnSeen = hasColumn(DB_COLUMN_SEEN);
	}

	/**
	 * 短信库是否有某列
	 */
	private boolean hasColumn(String column) {
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(smsUri, null, DB_COLUMN_ID + "=-1", null, null);
			return null != cursor && cursor.getColumnIndex(column) != -1;
		} catch (Exception e) {
			Logger.error(TAG, "hasColumn(), " + e.toString());
			return false;
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	@Override
	public boolean add(List entityList, List newIdList, int[] resultArr) {
		for (int i = 0; i < entityList.size(); ++i) {
			String id = add((IEntity) entityList.get(i));
			newIdList.add(id);
			resultArr[i] = (null != id) ? TccErrorCode.TCC_ERR_NONE.toInt() : TccErrorCode.TCC_ERR.toInt();
		}
		return true;
	}

	@Override
	public IEntity[] queryBatch(String[] ids) {
		List entityList = queryBatch(Arrays.asList(ids));
		return (IEntity[]) entityList.toArray(new IEntity[entityList.size()]);
	}

	/**
	 * 按id批量读取短信实体(草稿、发件箱等不备份的短信不返回)
	 */
	@Override
	public List queryBatch(List ids) {
		List entityList = new ArrayList();
		if (null == ids || ids.isEmpty()) {
			return entityList;
		}
		StringBuilder where = new StringBuilder(DB_COLUMN_ID + " IN(");
		for (int i = 0; i < ids.size(); ++i) {
			if (i != 0) {
				where.append(',');
			}
			where.append((String) ids.get(i));
		}
		where.append(')');

		Cursor cursor = contentResolver.query(smsUri, null, where.toString(), null, null);
		if (null == cursor) {
			return entityList;
		}
		try {
			while (cursor.moveToNext()) {
				IEntity sms = getSMSEntity(cursor);
				if (null != sms) {
					entityList.add(sms);
				}
			}
		} finally {
			cursor.close();
		}
		return entityList;
	}

	@Override
	public int queryNumber() {
		int ret = 0;
		Cursor cursor = contentResolver.query(smsUri, new String[] { DB_COLUMN_ID }, null, null, null);
		if (null != cursor) {
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}

	/**
	 * 所有短信的id到时间
	 */
	@Override
	public Map getAllTime() {
		Map idToTime = new HashMap();
		Cursor cursor = contentResolver.query(smsUri, new String[] { DB_COLUMN_ID, DB_COLUMN_DATE }, null, null,
				null);
		if (null != cursor) {
			while (cursor.moveToNext()) {
				idToTime.put(cursor.getString(0), cursor.getLong(1));
			}
			cursor.close();
		}
		return idToTime;
	}
}
