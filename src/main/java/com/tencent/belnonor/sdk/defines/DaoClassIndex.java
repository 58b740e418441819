/*
 * Numbers the DAO classes as contact 0, SMS 1 and call log 2, the order of ClassNameTable's DAO
 * table.
 */
package com.tencent.belnonor.sdk.defines;

public enum DaoClassIndex
{

    // 数据操作类对象（存储提取）（枚举表）
    E_CLASS_INDEX_SYSContactDao(0), // 联系人数据操作类对象
    E_CLASS_INDEX_SYSSmsDao(1), // 短信数据操作类对象
    E_CLASS_INDEX_SYSCallLogDao(2); // 通话记录数据操作类对象

    private int index = -1;

    private DaoClassIndex(int temp)
    {
        index = temp;
    }

    public int getIndex()
    {
        return index;
    }
}
