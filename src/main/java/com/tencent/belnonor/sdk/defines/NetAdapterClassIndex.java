/*
 * A single constant whose index 0 is the only valid position in ClassNameTable's network adapter
 * table.
 */
package com.tencent.belnonor.sdk.defines;

/**
 * 网络适配器类名枚举表
 *
 */
public enum NetAdapterClassIndex
{
	E_CLASS_INDEX_DHWNETADAPTER(0);
	
    private int index = -1;

    private NetAdapterClassIndex(int temp)
    {
        index = temp;
    }

    public int getIndex()
    {
        return index;
    }
}
