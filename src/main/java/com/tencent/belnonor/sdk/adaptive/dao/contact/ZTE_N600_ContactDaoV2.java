/*
 * Keeps the base ZTE mode_id filtering and rereads all groups through the group DAO on every
 * group-map refresh.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * 中兴 N600，通过每次读底层Group表的方式得到group关系表
 *
 */
public class ZTE_N600_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {

    public ZTE_N600_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    protected void refreshGroupMap() {
        // 刷新群组信息：每次读Group表得到Group关系表
        groupDao.readAllGroups();
    }

}
