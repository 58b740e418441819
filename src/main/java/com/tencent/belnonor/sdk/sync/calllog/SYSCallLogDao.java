/*
 * Reads and writes the Android call log through a ContentResolver, turning entities made of
 * ContactEvent parts into Calls columns. Insert and update walk the entity from moveToFirst until
 * isAfterLast, taking part 0 as the field name and part 2 as its value. Before writing, they fill
 * in a placeholder number and a derived duration. Id lookup by phone number splits large lists
 * into batches of bound PHONE_NUMBERS_EQUAL tests. Subclasses supply the remaining id and time
 * queries.
 */
package com.tencent.belnonor.sdk.sync.calllog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.CallLog.Calls;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao.ENUM_IDaoReturnValue;
import com.tencent.belnonor.sdk.adaptive.core.AdaptiveCore;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IPhoneLookup;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.utils.DataConverter;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class SYSCallLogDao implements IDao{
    /**
     * Set once by the constructor from the given context; every query, insert and update in this
     * class goes through it.
     */
    protected ContentResolver contentResolver;
    private static final String TAG = "SYSCallLogDao";
    
    /**
     * Name of the extra call-log column that add fills with a raw contact id; it is used only
     * while htcRawContactIDColumnExist is true.
     */
    protected String mHtcExtendedColumnName;
    protected boolean htcRawContactIDColumnExist = false;
    /**
     * Handed to DataDaoFactory when add looks up contact ids and names by phone number.
     */
    protected Context context;

    public SYSCallLogDao(Context ctx) {
        contentResolver = ctx.getContentResolver();
    }

    /**
     * Returns the call-log dao held by AdaptiveCore. When none is set, it creates a
     * SYSCallLogDaoV2 and stores it there, so later calls reuse the same instance.
     */
    public static IDao getIDao(Context context) {
        IDao service = AdaptiveCore.getInstance(context).getCallLogDao();
        if (service == null) {
            Logger.verbose("IDao", " IDao callLog is null model is" + Build.MODEL);
            service = new SYSCallLogDaoV2(context);
            AdaptiveCore.getInstance(context).setCallLogDao(service);
        }
        return service;

    }

    public abstract List getAllEntityId(String strId, String sortfield);
    
    /**
     * Returns call-log row ids as strings. With isQueryByNum false it lists every row. With it
     * true, it returns ids of rows whose number matches any entry of selection, querying in
     * batches and concatenating the results. Any throwable, including the null-selection check, is
     * logged and yields null instead of a partial list.
     */
    @Override
    @SuppressWarnings("unchecked")
	public List getAllEntityId(String[] selection, boolean isQueryByNum){
        ArrayList<String> idList = new ArrayList<String>();
        Cursor cur = null;
        try {
            if(isQueryByNum){
                if(selection == null){
                    throw new Exception (
                            "If isQueryByNum is true, selection can not be null");
                }
                // Each query binds at most 900 arguments, below SQLite's default limit of 999 host
                // parameters. For 1900 numbers, fullTimes is 2 and mod is 100, so two full batches
                // run and then one batch of 100.
                int onceCount = 900;
                int total = selection.length;
                int fullTimes = total / onceCount;
                int mod = total % onceCount;
                StringBuilder sb = null;
                if(fullTimes > 0){
                    sb = new StringBuilder(onceCount*46);
                }else{
                    sb = new StringBuilder(mod*46);
                }
                // Full batches are taken from the end. With 1900 numbers, the first pass copies
                // indices 1000 to 1899 and the second copies 100 to 999, leaving 0 to 99 for the
                // remainder batch.
                while(--fullTimes >= 0){
                    String[] tmpStrs = new String[onceCount];
                    
                    for(int i = 0; i < onceCount; i++){
                        tmpStrs[i] = selection[mod + i + fullTimes * onceCount];
                    }
                    
                    // The builder is emptied and refilled for each batch with onceCount terms
                    // joined by OR, so the clause has one placeholder per bound argument.
                    sb.delete(0, sb.length());
                    for(int j = onceCount - 1; j > 0; j--){
                        sb.append("PHONE_NUMBERS_EQUAL(?,number)").append(" OR ");
                    }
                    sb.append("PHONE_NUMBERS_EQUAL(?,number)");
                    cur = contentResolver.query(Calls.CONTENT_URI,
                            new String[] { CallLog.Calls._ID },
                            sb.toString(), tmpStrs, Calls.DEFAULT_SORT_ORDER);

                    if (cur != null) {
                        for (int i = 0; i < cur.getCount(); i++) {
                            cur.moveToPosition(i);
                            idList.add(String.valueOf(cur.getLong(0)));
                        }
                        cur.close();
                    }
                }
                // The remainder covers selection[0..mod), the slice the full batches skip. With
                // exactly 900 or 1800 numbers, mod is 0 and this batch does not run.
                if(mod > 0){
                    sb.delete(0, sb.length());
                    String[] modArgs = new String[mod];
                    System.arraycopy(selection, 0, modArgs, 0, mod);
                    for(int j = mod - 1; j > 0; j--){
                        sb.append("PHONE_NUMBERS_EQUAL(?,number)").append(" OR ");
                    }
                    sb.append("PHONE_NUMBERS_EQUAL(?,number)");
                    cur = contentResolver.query(Calls.CONTENT_URI,
                            new String[] { CallLog.Calls._ID },
                            sb.toString(), modArgs, Calls.DEFAULT_SORT_ORDER);

                    if (cur != null) {
                        for (int i = 0; i < cur.getCount(); i++) {
                            cur.moveToPosition(i);
                            idList.add(String.valueOf(cur.getLong(0)));
                        }
                        cur.close();
                    }
                }

            }else{
                // With no filter, every row id comes back in the provider's default sort order. A
                // null cursor gives null rather than an empty list.
                cur = contentResolver.query(Calls.CONTENT_URI,
                        new String[] { CallLog.Calls._ID }, null, null,
                        Calls.DEFAULT_SORT_ORDER);

                if (cur == null) {
                    return null;
                }

                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);
                    idList.add(String.valueOf(cur.getLong(0)));
                }
            }
            
            return idList;

        } catch (IllegalArgumentException ex) {
            Logger.debug(
                    TAG,
                    "getAllEntityId(String[] selectionArgs, boolean isQueryByNum):"
                            + ex.getMessage());
            return null;
        } catch (Throwable te) {
            Logger.debug(
                    TAG,
                    "getAllEntityId(String[] selectionArgs, boolean isQueryByNum):"
                            + te.getMessage());
            return null;
        } finally {
            // Closes whatever cursor cur still refers to on return or on a throw, including the
            // no-filter path, which never closes it in the body.
            if (cur != null) {
                cur.close();
            }
        }
    }
    
    public abstract List getAllTime();

    @Override
    public String queryNameById(String strId) {
        return null;
    }

    @Override
    public boolean update(List lstEntity, int[] result) {
        int nEntityPos = 0;
        IDao.ENUM_IDaoReturnValue ret = IDao.ENUM_IDaoReturnValue.ACTION_FAILED;
        IEntity entity = null;
        for (nEntityPos = 0; nEntityPos < lstEntity.size(); ++nEntityPos) {
            entity = (IEntity) lstEntity.get(nEntityPos);
            if (null == entity) {
                result[nEntityPos] = TccErrorCode.TCC_ERR_DATA_INVALID
                        .getCode();
                continue;
            }
            ret = update(entity);
            result[nEntityPos] = DataConverter.toResultCode(ret);
        }

        return true;
    }

    @Override
    public ENUM_IDaoReturnValue deleteAll() {
        return ENUM_IDaoReturnValue.ACTION_FAILED;
    }

    @Override
    public ENUM_IDaoReturnValue delete(String[] ids) {
        return null;
    }

    /**
     * Builds an id filter such as "_id IN (3,7,12)" from {"3","7","12"}, joining the ids with
     * commas in array order as given. A null array returns null.
     */
    protected String getSelectionStrings(String[] nID) {
        if (null == nID) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        int s = nID.length - 1;
        if (nID.length > 0) {
            sb.append(Calls._ID + " ");
            sb.append("IN (");
        }
        for (int i = 0; i <= s; i++) {
            sb.append(nID[i]);
            if (i != s) {
            	sb.append(",");
            }
        }
        if (sb.length() > 1) {
        	sb.append(")");
        }
        return sb.toString();
    }

    /**
     * Inserts one call-log row built from the entity's events and returns the new row id, parsed
     * from the inserted URI. It returns null when the entity is null, when moveToFirst fails, when
     * the provider returns no URI, or when the insert throws (which is logged).
     */
    @Override
    public String add(IEntity entity) {
        Logger.verbose(TAG, "add enter ");
        if ((null != entity) && (entity.moveToFirst())) {
            String strId = null;
            android.net.Uri result = null;
            int hasPhoneNum = 0;
            int hasDuration = 0;
            long start_time = 0;
            long end_time = 0;
            String phoneNum = null;
            ContentValues values = new ContentValues();
            while (!entity.isAfterLast()) {
                ContactEvent event = entity.getCurrentValue();
                if (event == null) {
   			 		entity.moveToNext();
   			 		continue;
   			 	}
                // The number is kept in phoneNum because the N branch looks contacts up by it, so
                // a TEL event must come before N for that lookup to use it.
                if (event.getPart(0).equals("TEL")) {
                    phoneNum = event.getPart(2);
                    values.put(Calls.NUMBER, phoneNum);
                    hasPhoneNum = 1;
                } else if (event.getPart(0).equals("N")) {
                    // When the extended column exists, the first raw contact id found for the
                    // number is stored in it; a null or empty id leaves the column unset.
                    if (htcRawContactIDColumnExist == true) {
                        IPhoneLookup phoneLookup = (IPhoneLookup) DataDaoFactory
                                .getDataDao(1, context);
                        if (phoneLookup != null) {
                            String rawContactId = phoneLookup
                                    .lookupFirstContactIDByPhone(phoneNum);
                            if (rawContactId != null && rawContactId.length() > 0) {
                                values.put(mHtcExtendedColumnName, rawContactId);
                            }
                        }
                    }

					// The cached name prefers the contact name found for the number. It falls back
					// to the event's own name when the lookup dao is null or finds nothing.
					String name = null;
					IPhoneLookup phoneLookup = (IPhoneLookup)DataDaoFactory.getDataDao(1, context);
					if (phoneLookup != null) {
						name = phoneLookup.lookupFirstContactNameByPhone(phoneNum);
					}
					if (name == null || name.length() == 0) {
						name = event.getPart(2);
					}
                    values.put(Calls.CACHED_NAME, name);
                    
                } else if (event.getPart(0).equals("STARTTIME")) {
                    start_time = DataConverter.parseLong(event.getPart(2));
                    values.put(Calls.DATE, start_time);
                }

                // This chain is tested for every event, separately from the chain above. Both
                // STARTTIME and DATE write Calls.DATE, and since ContentValues.put replaces a
                // value, whichever comes later in the entity wins.
                if (event.getPart(0).equals("ENDTIME")) {
                    end_time = DataConverter.parseLong(event.getPart(2));
                }else if (event.getPart(0).equals("DURATION")) {
                    hasDuration = 1;
                    values.put(Calls.DURATION, (event.getPart(2)));
                }else if (event.getPart(0).equals("CALLTYPE")) {
                    // Only INCOMING, OUTGOING and MISS map to a call type; any other value leaves
                    // Calls.TYPE unset.
                    if(event.getPart(2).equals("INCOMING")){
                		values.put(Calls.TYPE, Calls.INCOMING_TYPE);
                	}else if(event.getPart(2).equals("OUTGOING")){
                		values.put(Calls.TYPE, Calls.OUTGOING_TYPE);
                	}else if(event.getPart(2).equals("MISS")){
                		values.put(Calls.TYPE, Calls.MISSED_TYPE);
                	}
                } else if (event.getPart(0).equals("NEW")) {
                    values.put(Calls.NEW, event.getPart(2));
                }else if (event.getPart(0).equals("DATE")) {
                    values.put(Calls.DATE, event.getPart(2));
                }

                entity.moveToNext();
            }
            // Without a TEL event the row still gets a number, the placeholder "-1".
            if (hasPhoneNum == 0) {
                values.put(Calls.NUMBER, "-1");
            }

            // A missing DURATION is derived from the two times divided by 1000, so start 1000 and
            // end 66000 give 65. This needs both times set, with start before end.
            if ((hasDuration == 0) && (start_time != 0) && (end_time != 0)
                    && (start_time < end_time)) {
                hasDuration = 1;
                values.put(Calls.DURATION, (end_time - start_time) / 1000);
            }
            // Otherwise the duration defaults to 0, so every inserted row has one.
            if (hasDuration == 0) {
                values.put(Calls.DURATION, 0);
            }
            try {
            	result = contentResolver.insert(CallLog.Calls.CONTENT_URI, values);
                if (result != null) {
                    strId = String.valueOf(ContentUris.parseId(result));
                }
            } catch (Throwable te) {
                Logger.debug(TAG, "add Throwable " + te.getMessage());
            }

            return strId;
        } else {
            return null;
        }
    }

    
	/**
	 * Rewrites the row whose id is entity.getId(), using the same event keys as add except NEW and
	 * DATE. N is stored as given, with no contact lookup, and no zero duration is added when none
	 * can be derived. Returns ACTION_SUCCEED when at least one row changed. Returns
	 * ENTITY_NOT_FOUND when no row changed, or when the entity is null or moveToFirst fails.
	 */
	@Override
	public ENUM_IDaoReturnValue update(IEntity entity) {
		Logger.verbose(TAG, "update enter");
		if ((null != entity) && (entity.moveToFirst())) {
			
			Logger.verbose(TAG, "update  strEntityId = " + entity.getId());
			try {
				Uri callUri = Uri.withAppendedPath(Calls.CONTENT_URI, entity
						.getId());
				int hasPhoneNum = 0;
				int hasDuration = 0;
				long start_time = 0;
				long end_time = 0;
				ContentValues values = new ContentValues();

				while (!entity.isAfterLast()) {
					ContactEvent event = entity.getCurrentValue();
					if (event == null) {
						entity.moveToNext();
						continue;
					}
					if (event.getPart(0).equals("TEL")) {
						values.put(Calls.NUMBER, event.getPart(2));
						hasPhoneNum = 1;
					} else if (event.getPart(0).equals("N")) {
						values.put(Calls.CACHED_NAME, event.getPart(2));
					} else if (event.getPart(0).equals("STARTTIME")) {
						start_time = DataConverter.parseLong(event.getPart(2));
						values.put(Calls.DATE, start_time);
					} else if (event.getPart(0).equals("ENDTIME")) {
						end_time = DataConverter.parseLong(event.getPart(2));
					} else if (event.getPart(0).equals("DURATION")) {
						hasDuration = 1;
						values.put(Calls.DURATION, (event.getPart(2)));
					} else if (event.getPart(0).equals("CALLTYPE")) {
						if(event.getPart(2).equals("INCOMING")){
	                		values.put(Calls.TYPE, Calls.INCOMING_TYPE);
	                	}else if(event.getPart(2).equals("OUTGOING")){
	                		values.put(Calls.TYPE, Calls.OUTGOING_TYPE);
	                	}else if(event.getPart(2).equals("MISS")){
	                		values.put(Calls.TYPE, Calls.MISSED_TYPE);
	                	}
					}
					entity.moveToNext();
				}
				if (hasPhoneNum == 0) {
					values.put(Calls.NUMBER, "-1");
				}

				if ((hasDuration == 0) && (start_time != 0) && (end_time != 0)
						&& (start_time < end_time)) {
					values.put(Calls.DURATION, (end_time - start_time) / 1000);
				}

				if (contentResolver.update(callUri, values, null, null) > 0) {
					Logger.verbose(TAG, "update leave IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED");
					return ENUM_IDaoReturnValue.ACTION_SUCCEED;
				} else {
					Logger.verbose(TAG, "update leave IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND");
					return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
				}
			} catch (java.lang.IllegalArgumentException ne) {
				Logger.debug(TAG, "update IllegalArgumentException");
				return ENUM_IDaoReturnValue.ACTION_FAILED;
			}

		} else {
			Logger.verbose(TAG, "update leave IDao.ENUM_IDaoReturnValue.ENTITY_NOT_FOUND");
			return ENUM_IDaoReturnValue.ENTITY_NOT_FOUND;
		}
	}
}
