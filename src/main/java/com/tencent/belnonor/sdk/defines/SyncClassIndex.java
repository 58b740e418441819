/*
 * Numbers the two sync processor class names 0 and 1, in the order of ClassNameTable's sync table.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 同步实现类枚举表
 *
 */
public enum SyncClassIndex
{
	E_CLASS_INDEX_DhwSyncProcessor(0),
	E_CLASS_INDEX_SyncProcessor(1);
	
    private int index = -1;

    private SyncClassIndex(int temp)
    {
        index = temp;
    }

    public int getIndex()
    {
        return index;
    }
}
