/*
 * Reports the device's accounts and their contact counts to a WUP config service, then stores the
 * returned account filter and the deletion reminder interval. Filter types and names are kept as
 * two parallel ';'-joined strings, encrypted and Base64-encoded in the config DAO.
 * getFilterAccountAndName decodes these back into "type;name" pairs, falling back to two hardcoded
 * account types. isEntityNeedFilter matches a contact's account against those pairs. The fetch
 * runs either on the calling thread or on a new thread through ContactAccountFilterSyncTask.
 */
package com.tencent.qqpim.sdk.apps.contactaccountfilter;

import NORVANO.AccInfo;
import NORVANO.AccountConfigItem;
import NORVANO.AccountConfigList;
import NORVANO.AccountInfoItem;
import NORVANO.AccountInfoList;
import NORVANO.GetConfigReq;
import NORVANO.GetConfigResp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.qqpim.sdk.utils.CryptUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.BelnoNorHttpUtil;
import com.tencent.belnonor.sdk.utils.WupCodec;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ContactAccountFilterAndGetTimeReminder {
    private static final String TAG = "ContactAccountFilterAndGetTimeReminder";

    /** 异步上报account_name & account_type, Servant name in wup service. Wup服务器名称 */
    private static final String WUP_SYNC = "norvano";

    /** Function name in wup service. Wup接口名称 */
    private static final String FUNC_GET_CONFIG = "GetConfig";

    /** Request name(with wup service sign). 请求包名称(Wup服务器约定名称) */
    private static final String REQ = "req";

    /** Response name(with wup service sign). 响应包名称(Wup服务器约定名称) */
    private static final String RESP = "resp";

    /**
     * Get account's filter from server and aschieve the logic of contact delete
     * time reminder.
     */
    public static void getContactAccountFilterAsync() {
        // Starts a new unpooled thread on every call; the outcome is only logged by the task.
        ContactAccountFilterSyncTask task = new ContactAccountFilterSyncTask();
        Thread thread = new Thread(task, "thread_get_contact_account_filter");
        thread.start();
    }

    /**
     * Get account's filter from server sync
     * 
     * @return
     */
    public static boolean getContactAccountFilterSync() {
        ArrayList al = new ArrayList();
        // When BelnoNorUtils.isSDKVersionBelow2() is true, no accounts are read and an empty list
        // is still sent, so the config request goes out regardless. The device accounts are read
        // from the static context set elsewhere.
        if (!BelnoNorUtils.isSDKVersionBelow2()) {
            al = getAccount(BelnoNorUtils.APPLICATION_CONTEXT);
        }

        boolean b = getContactAccountFilter(al);
        return b;
    }

    /**
     * Get contact's account filter from server
     * 
     * @param al
     * @return
     */
    private static boolean getContactAccountFilter(ArrayList al) {
        boolean b = getConfig(AccountInfoFactory.getAccountInfo().getAccInfo(), al);
        return b;
    }

    /**
     * 从手机获取账户信息
     * 
     * @param context
     * @return
     */
    private static ArrayList getAccount(Context context) {
        // Returns one AccountInfoItem per device account, holding the count of its non-deleted raw
        // contacts. If getAccounts throws, the list is empty.
        ArrayList al = new ArrayList();
        AccountManager accountManager = AccountManager.get(context);
        if (accountManager != null) {
            Account[] account = null;
            try {
                account = accountManager.getAccounts();
            } catch (Exception e) {
                Plog.e(TAG, "getAccount():" + e.toString());
            }
            if (account != null) {
                for (int i = 0; i < account.length; i++) {
                    Cursor cursor = null;
                    try {
                        // Filters on account type and name together, so two accounts of the same
                        // type are counted separately.
                        cursor = context.getContentResolver().query(RawContacts.CONTENT_URI, new String[] { Data._ID },
                                "deleted= 0" + " AND " + RawContacts.ACCOUNT_TYPE + "= ? " + " AND "
                                        + RawContacts.ACCOUNT_NAME + " = ?",
                                new String[] { account[i].type, account[i].name }, null);
                        if (cursor != null) {
                            int count = cursor.getCount();
                            al.add(new AccountInfoItem(account[i].name, account[i].type, count));
                        } else {
                            // A null cursor still records the account, with a count of 0.
                            al.add(new AccountInfoItem(account[i].name, account[i].type, 0));
                        }
                    } catch (Exception e) {
                        Plog.e(TAG, e.getMessage());
                        // A failing query ends the scan early, and the accounts collected so far
                        // are returned. The finally block still closes the cursor before
                        // returning.
                        return al;
                    } finally {
                        try {
                            if (cursor != null) {
                                cursor.close();
                                cursor = null;
                            }
                        } catch (Exception e) {
                            Plog.e(TAG, e.getMessage());
                            cursor = null;
                        }
                    }
                }
            }
        }
        return al;
    }

    private static boolean getConfig(AccInfo _accInfo, ArrayList al) {

        byte[] data = constructData(_accInfo, al);

        if (data == null) {
            return false;
        }

        AtomicInteger responseOk = new AtomicInteger();

        byte[] resData = BelnoNorHttpUtil.sendHttpData(data, ConfigDao.getPOST_URL_WUP_SERVER(), responseOk);

        // Every failure path (packing, HTTP status, decode, wrong config type, non-zero result,
        // empty list) returns false and leaves the stored filter untouched.
        if (responseOk.get() == HttpURLConnection.HTTP_OK && null != resData) {

            GetConfigResp resp = (GetConfigResp) WupCodec.readResponse(resData, RESP, new GetConfigResp());

            if (null == resp) {
                return false;
            }
            int type = resp.configType;
            // The request asks for config type 1, but only a reply tagged 100 with result 0 is
            // accepted.
            if (type != 100) {
                return false;
            }
            int result = resp.result;
            if (result != 0) {
                return false;
            }

            // configInfo is itself a JCE-serialized AccountConfigList, decoded in a second pass.
            byte[] bytes = resp.configInfo;
            JceInputStream ois = new JceInputStream(bytes);
            AccountConfigList AccountConfigList = new AccountConfigList();
            AccountConfigList.readFrom(ois);
            if (AccountConfigList.accountConfigList != null && !AccountConfigList.accountConfigList.isEmpty()) {
                StringBuilder account_type = new StringBuilder();
                StringBuilder account_name = new StringBuilder();
                int days = AccountConfigList.timeReminderDays;
                Plog.i(TAG, "timeReminderDays = " + days);
                for (AccountConfigItem iAny : (ArrayList<AccountConfigItem>) AccountConfigList.accountConfigList) {
                    // An empty field is written as " " so both strings keep one slot per item and
                    // stay aligned after splitting. For example, items (typeA, empty) and (empty,
                    // nameB) give "typeA; ;" and " ;nameB;".
                    if (TextUtils.isEmpty(iAny.accountType)) {
                        account_type.append(" ;");
                    } else {
                        account_type.append(iAny.accountType + ";");
                    }

                    if (TextUtils.isEmpty(iAny.accountName)) {
                        account_name.append(" ;");
                    } else {
                        account_name.append(iAny.accountName + ";");
                    }
                }
                Plog.i(TAG, "account type " + account_type.toString());
                Plog.i(TAG, "account name " + account_name.toString());
                /** 将A_T_F 和A_N_F 存入本地数据库 */
                saveAccountConfig(account_type.toString(), account_name.toString(), days);
                // True only when a non-empty list was saved.
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * 将两个账号项目存入本地数据库
     * 
     * @param days
     */
    private static void saveAccountConfig(String account_type, String account_name, int days) {
        /** 存入账号filter list */
        String A_T_F = BelnoNorUtils.getBase64Code(CryptUtil.encrypt(account_type, CryptUtil.getKey()));
        // Both strings go through the same CryptUtil key and Base64 step that
        // getFilterAccountAndName reverses.
        ConfigDao.getInstance().setStringValue("A_T_F", A_T_F);

        String A_N_F = BelnoNorUtils.getBase64Code(CryptUtil.encrypt(account_name, CryptUtil.getKey()));
        ConfigDao.getInstance().setStringValue("A_N_F", A_N_F);

        /** 设置删除提醒 */
        long interval = ConfigDao.getInstance().getLongValue("DATA_CHANGE_CHECK_INTERVAL", 0L);
        Plog.i(TAG, "interval = " + interval);
        // A stored interval of 0, which is also the default when none exists, is taken as the
        // first fetch, and the change-check switch is turned on.
        if (interval == 0) {
            /** 第一次请求时 , 允许删除提醒 */
            ConfigDao.getInstance().setBooleanValue("DATA_CHANGE_CHECK_SWITCH", true);
        }

        // The interval is kept in seconds. With days = 7 the target is 7 * 24 * 3600 = 604800; if
        // the stored value differs, it is replaced and LAST_OPEN_MAINUI is reset to the current
        // time in milliseconds.
        if (interval != days * 24 * 3600) {
            Plog.i(TAG, "day * 24 * 3600 =" + days * 24 * 3600);
            /** 当前存在的 interval 与服务端返回的day itnerval 不相符合，需要纠正本地存储的DATA_CHANGE_CHECK_INTERVAL */
            ConfigDao.getInstance().setLongValue("DATA_CHANGE_CHECK_INTERVAL", days * 24 * 3600);
            ConfigDao.getInstance().setLongValue("LAST_OPEN_MAINUI", System.currentTimeMillis());
        }
    }

    private static byte[] constructAccountInfoListData(ArrayList al) {
        AccountInfoList alist = null;
        // A null list gives a null infoReport rather than an empty serialized list.
        if (al == null) {
            return null;
        }
        alist = new AccountInfoList();
        ArrayList list = new ArrayList();
        for (Iterator it = al.iterator(); it.hasNext();) {
            AccountInfoItem element = (AccountInfoItem) it.next();
            list.add(element);
        }

        alist.accountList = list;

        JceOutputStream os = new JceOutputStream();
        alist.writeTo(os);
        byte[] data = os.toByteArray();

        return data;
    }

    private static byte[] constructData(AccInfo info, ArrayList al) {
        GetConfigReq req = null;
        UniPacket reqPkg = null;

        req = new GetConfigReq();
        // Config type 1 is the request side; getConfig expects 100 in the reply.
        req.configType = 1;
        req.infoReport = constructAccountInfoListData(al);
        req.userInfo = info;

        reqPkg = new UniPacket();
        reqPkg.setEncodeName("UTF-8");
        reqPkg.setRequestId(1);
        reqPkg.setServantName(WUP_SYNC);
        reqPkg.setFuncName(FUNC_GET_CONFIG);
        reqPkg.put(REQ, req);

        // Servant "norvano", function "GetConfig", fixed request id 1, and the body under "req";
        // getConfig reads the reply under "resp". A null return is treated as a packing failure.
        return WupCodec.packRequest(reqPkg.encode());

    }

    private static final String ACCOUNT_TYPE_FILTER = "A_T_F";
    private static final String ACCOUNT_NAME_FILTER = "A_N_F";

    /**
     * Get white list account's type & account's name.
     * 白名单账号（在此名单内的账号可以删除，在此名单外的的账号都不能删除）
     * 
     * @return - 返回过滤的账号列表, 每一项为 "account type;account name"
     */
    public static List getFilterAccountAndName() {
        // Each element is "type;name", where " " stands for an empty side. The hardcoded fallback
        // is returned when nothing is stored, when either string fails to decrypt, or when the two
        // split lengths differ.
        List al = new ArrayList();

        IConfigDao accountConfig = ConfigDao.getInstance();

        String a_t_f = accountConfig.getStringValue(ACCOUNT_TYPE_FILTER, "");

        String a_n_f = accountConfig.getStringValue(ACCOUNT_NAME_FILTER, "");

        if (a_t_f.equals("") && a_n_f.equals("")) {
            /** 获取不到任何东西的情况下，默认给微信、手机QQ赋予操作删除通讯录的权限 微信 com.tencent.mm.account 手机QQ com.tencent.mobileqq.account */
            return getFilterAccountAndNameIfGetNothing();
        }
        byte[] a_t_f_code = BelnoNorUtils.getBytesFromBase64Str(a_t_f);
        String a_t_f_decode = CryptUtil.decrypt(a_t_f_code, CryptUtil.getKey());

        if (a_t_f_decode == null) {
            return getFilterAccountAndNameIfGetNothing();
        }

        byte[] a_n_f_code = BelnoNorUtils.getBytesFromBase64Str(a_n_f);
        String a_n_f_decode = CryptUtil.decrypt(a_n_f_code, CryptUtil.getKey());

        if (a_n_f_decode == null) {
            return getFilterAccountAndNameIfGetNothing();
        }

        // split drops trailing empty strings, so "typeA; ;" becomes ["typeA", " "]. The " "
        // placeholders survive, which keeps the indices aligned between the two arrays.
        String[] accType = a_t_f_decode.split(";");
        String[] accName = a_n_f_decode.split(";");

        if (accType == null || accName == null) {
            return getFilterAccountAndNameIfGetNothing();
        }

        if (accType.length != accName.length) { // 两者个数须相同
            return getFilterAccountAndNameIfGetNothing();
        } else {
            int lenth = accType.length;
            if (lenth > 0) {
                for (int i = 0; i < lenth; i++) {
                    String aType = accType[i];
                    String aName = accName[i];
                    // Index i of the type array is paired with index i of the name array, giving
                    // "typeA; " and " ;nameB" for the example above.
                    String s = aType + ";" + aName;
                    al.add(s);
                }
            }
        }

        return al;
    }

    /**
     * 没有获取到任何账号列表，默认给微信、手机QQ赋予操作删除通讯录的权限
     * 
     * @return
     */
    private static List getFilterAccountAndNameIfGetNothing() {
        List al = new ArrayList();

        // Name side " " means these entries match on account type alone in isEntityNeedFilter.
        al.add("com.tencent.mm.account" + ";" + " ");
        al.add("com.tencent.mobileqq.account" + ";" + " ");

        return al;
    }

    /**
     * 判断该联系人是否应该被过滤
     * 
     * @return true : 过滤掉 false ：不被过滤
     */
    public static boolean isEntityNeedFilter(IEntity entity) {
        /** 得到过滤List */
        List al = ContactAccountFilterAndGetTimeReminder.getFilterAccountAndName();

        // A null entity, or one with no fields (moveToFirst false), gives true. An empty filter
        // list, or a contact with neither account type nor name, gives false.
        if (null != entity) {

            boolean isFiltered = false; // true if the entity matches an entry of the list

            String aType = "";
            String aNames = "";

            if (al != null && al.size() != 0) {

                if (entity.moveToFirst()) {

                    while (!entity.isAfterLast()) { // iterate each field of
                                                    // entity to read its
                                                    // account type and name
                        ContactEvent ce = entity.getCurrentValue();

                        if (ce != null) {
                            // Item 0 is compared as the field tag and item 2 is read as its value.
                            // If a tag repeats, the last occurrence wins.
                            if (ce.getItem(0).equals("ACCOUNTTYPE")) {
                                aType = ce.getItem(2);
                            }
                            if (ce.getItem(0).equals("ACCOUNTNAME")) {
                                aNames = ce.getItem(2);
                            }
                        }

                        entity.moveToNext();
                    }

                    if ((aNames == null || aNames.equals("")) && (aType == null || aType.equals(""))) {
                        return false;
                    }

                    for (Iterator it = al.iterator(); it.hasNext();) {
                        String element = (String) it.next();
                        // Entries that do not split into exactly two parts are skipped; a trailing
                        // empty side would make the length 1.
                        String[] split = element.split(";");
                        if (split == null) {
                            continue;
                        }

                        if (split.length != 2) {
                            continue;
                        }
                        // [type, " "] matches on type only and [" ", name] on name only. Any other
                        // pair needs both to be equal, for example "typeA; " matches any contact
                        // whose account type is typeA. The first match stops the scan.
                        if (!split[0].equals(" ") && split[1].equals(" ")) { // [device,
                                                                             // " "]
                            if (!aType.equals(split[0])) {
                                continue;
                            } else {
                                isFiltered = true;
                                break;
                            }
                        } else if (split[0].equals(" ") && !split[1].equals(" ")) { // [" ",
                                                                                    // phone]
                            if (!aNames.equals(split[1])) {
                                continue;
                            } else {
                                isFiltered = true;
                                break;
                            }
                        } else {
                            if (!aType.equals(split[0])) {
                                continue;
                            }
                            if (!aNames.equals(split[1])) {
                                continue;
                            } else {
                                isFiltered = true;
                                break;
                            }
                        }
                    }

                    // True only when some entry matched; a contact with an account that no entry
                    // matches gives false.
                    if (isFiltered) {
                        return true;
                    }
                    return false;
                } else {
                    return true;
                }

            } else {
                return false;
            }

        } else {
            return true;
        }
    }
}
