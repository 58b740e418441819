/*
 * Base utils DAO for SIM contacts read from the phones database. It holds the column names,
 * content URI and SIM-type value that mark SIM rows. The constructor first runs the parent setup
 * and then picks the account column and the SIM value from Build.MODEL, so both are fixed once
 * construction ends. Subclasses inherit these values and may override getMidle, which has no
 * fragment here.
 */
package com.tencent.belnonor.sdk.adaptive.dao.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.tencent.belnonor.sdk.adaptive.core.DefaultUtilsDao;

/**
 * sim卡读取方式
 */
public class GetSIMFromDb_UtilsDao extends DefaultUtilsDao {

    private final String numberColumn = "number";// sim卡通话号码
    private final String personColumn = "person";// sim卡姓名id
    private final Uri phonesUri = Uri.parse("content://contacts/phones");// sim卡uri

    /**
     * These defaults stay for any model not matched in the constructor's lookups; a matched model
     * overwrites them.
     */
    private String accountColumn = "account_name";// 寻找sim账户名标识column（默认是通用标识）
    private String simValue = "SIM";// SIM卡类型名称：默认--SIM卡

    public GetSIMFromDb_UtilsDao(Context mContext) {
        super(mContext);

        // Both lookups test the same model list, so the column and the value chosen for one model
        // always belong together.
        getSimColumnField();// 设置 accountColumn
        getSimColumnValue();// 设置sim卡类型名称（默认--SIM卡）
    }

    /**
     * Subclasses override this to supply a comparison fragment; the base returns null.
     */
    protected String getMidle() {
        return null;
    }

    // 通过机型获取SIM卡字段
    private void getSimColumnField() {
        // An unmatched model keeps the account_name default. The first and last branches set that
        // same default value.
        if ("ADR6350".equals(Build.MODEL) || "HTC Desire S".equals(Build.MODEL)) {// 该UtilsDao的通用标识column
            accountColumn = null;
            accountColumn = "account_name";
        } else if ("GT540".equals(Build.MODEL)) {// LG友丽图
            accountColumn = null;
            accountColumn = "_sync_account";
        } else if ("ZTE-C N600".equals(Build.MODEL)) {// 中兴N600
            accountColumn = null;
            accountColumn = "mode_id";
        } else if ("SCH-i809".equals(Build.MODEL)) {// 三星i809
            accountColumn = null;
            accountColumn = "account_name";
        }
    }

    // 通过机型获取SIM卡字段值
    private void getSimColumnValue() {
        // Each branch matches the branch with the same model in getSimColumnField; for example,
        // the model given mode_id there gets the string "1" here.
        if ("ADR6350".equals(Build.MODEL) || "HTC Desire S".equals(Build.MODEL)) {// 该UtilsDao的通用标识column值
            simValue = null;
            simValue = "SIM";
        } else if ("GT540".equals(Build.MODEL)) {// LG友丽图
            simValue = null;
            simValue = "sim";
        } else if ("ZTE-C N600".equals(Build.MODEL)) {// 中兴N600
            simValue = null;
            simValue = String.valueOf(1);
        } else if ("SCH-i809".equals(Build.MODEL)) {// 三星i809
            simValue = null;
            simValue = "vnd.sec.contact.phone";
        }
    }
}
