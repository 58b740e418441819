package com.tencent.belnonor.sdk.sync.calllog;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.belnonor.sdk.object.CallLogEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认通话记录数据操作类(CallLog.Calls)
 */
public class SYSCallLogDaoV2 extends SYSCallLogDao {
    private static final String TAG = "SYSCallLogDaoV2";

    private static final String[] PROJECTION = { Calls._ID, Calls.NUMBER, Calls.CACHED_NAME, Calls.DATE,
            Calls.DURATION, Calls.TYPE };

    public SYSCallLogDaoV2(Context ctx) {
        super(ctx);
        context = ctx;
    }

    /**
     * 从cursor当前行取出一条通话记录实体
     */
    private IEntity getCallLogEntity(Cursor cur) {
        CallLogEntity entity = new CallLogEntity();
        entity.setId(cur.getString(0));
        putEvent(entity, "TEL", cur.getString(1));
        String name = cur.getString(2);
        if (!TextUtils.isEmpty(name)) {
            putEvent(entity, "N", name);
        }
        putEvent(entity, "STARTTIME", String.valueOf(cur.getLong(3)));
        putEvent(entity, "DURATION", String.valueOf(cur.getLong(4)));
        switch (cur.getInt(5)) {
        case Calls.INCOMING_TYPE:
            putEvent(entity, "CALLTYPE", "INCOMING");
            break;
        case Calls.OUTGOING_TYPE:
            putEvent(entity, "CALLTYPE", "OUTGOING");
            break;
        case Calls.MISSED_TYPE:
            putEvent(entity, "CALLTYPE", "MISS");
            break;
        default:
            break;
        }
        return entity;
    }

    private void putEvent(IEntity entity, String property, String value) {
        ContactEvent event = new ContactEvent();
        event.setPart(0, property);
        event.setPart(2, value);
        entity.putValue(event);
    }

    private List queryEntities(Uri uri, String selection) {
        List list = new ArrayList();
        Cursor cur = null;
        try {
            cur = contentResolver.query(uri, PROJECTION, selection, null, Calls.DEFAULT_SORT_ORDER);
            if (cur != null) {
                while (cur.moveToNext()) {
                    list.add(getCallLogEntity(cur));
                }
            }
        } catch (Throwable te) {
            Logger.debug(TAG, "queryEntities " + te.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    @Override
    public boolean add(List lstEntity, List newIds, int[] result) {
        for (int i = 0; i < lstEntity.size(); i++) {
            IEntity entity = (IEntity) lstEntity.get(i);
            String strId = (entity == null) ? null : add(entity);
            newIds.add(strId);
            result[i] = (strId != null) ? TccErrorCode.TCC_ERR_NONE.toInt() : TccErrorCode.TCC_ERR.toInt();
        }
        return true;
    }

    @Override
    public IEntity[] queryBatch(String[] ids) {
        return queryBatch(ids, ENUM_FILTER.FILTER_CALLlOG_ALL);
    }

    /**
     * 按id批量读取通话记录；FILTER_CALLlOG_ALL与FILTER_CALLLOG_NAME读出的内容相同
     */
    public IEntity[] queryBatch(String[] ids, ENUM_FILTER filter) {
        if (ids == null || ids.length == 0) {
            return new IEntity[0];
        }
        List list = queryEntities(Calls.CONTENT_URI, getSelectionStrings(ids));
        return (IEntity[]) list.toArray(new IEntity[list.size()]);
    }

    @Override
    public int queryNumber() {
        int total = 0;
        Cursor cur = null;
        try {
            cur = contentResolver.query(Calls.CONTENT_URI, new String[] { Calls._ID }, null, null, null);
            if (cur != null) {
                total = cur.getCount();
            }
        } catch (Throwable te) {
            Logger.debug(TAG, "queryNumber " + te.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return total;
    }

    @Override
    public ENUM_IDaoReturnValue delete(String id) {
        if (id == null) {
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        }
        try {
            if (contentResolver.delete(Calls.CONTENT_URI, Calls._ID + "=?", new String[] { id }) > 0) {
                return ENUM_IDaoReturnValue.ACTION_SUCCEED;
            }
            return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
        } catch (Throwable te) {
            Logger.debug(TAG, "delete " + te.getMessage());
            return ENUM_IDaoReturnValue.ACTION_FAILED;
        }
    }

    @Override
    public List query() {
        return queryEntities(Calls.CONTENT_URI, null);
    }

    @Override
    public IEntity query(String id) {
        if (id == null) {
            return null;
        }
        List list = queryEntities(Uri.withAppendedPath(Calls.CONTENT_URI, id), null);
        return list.isEmpty() ? null : (IEntity) list.get(0);
    }

    @Override
    public IEntity query(String selection, ENUM_FILTER filter) {
        return null;
    }

    /**
     * id大于strId(为null时为全部)的通话记录id，按sortfield排序
     */
    @Override
    public List getAllEntityId(String strId, String sortfield) {
        List idList = new ArrayList();
        Cursor cur = null;
        try {
            cur = contentResolver.query(Calls.CONTENT_URI, new String[] { Calls._ID },
                    strId == null ? null : Calls._ID + ">?", strId == null ? null : new String[] { strId },
                    sortfield);
            if (cur != null) {
                while (cur.moveToNext()) {
                    idList.add(cur.getString(0));
                }
            }
        } catch (Throwable te) {
            Logger.debug(TAG, "getAllEntityId " + te.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return idList;
    }

    /**
     * 所有通话记录的时间
     */
    @Override
    public List getAllTime() {
        List timeList = new ArrayList();
        Cursor cur = null;
        try {
            cur = contentResolver.query(Calls.CONTENT_URI, new String[] { Calls.DATE }, null, null,
                    Calls.DEFAULT_SORT_ORDER);
            if (cur != null) {
                while (cur.moveToNext()) {
                    timeList.add(cur.getLong(0));
                }
            }
        } catch (Throwable te) {
            Logger.debug(TAG, "getAllTime " + te.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return timeList;
    }
}
