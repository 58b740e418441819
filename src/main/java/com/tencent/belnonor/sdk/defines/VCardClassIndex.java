/*
 * Numbers the vCard parser classes for contact, SMS and call log as 0, 1 and 2, the order of
 * ClassNameTable's vCard table.
 */
package com.tencent.belnonor.sdk.defines;

public enum VCardClassIndex
{
    // Vcard解析实现类枚举表
	E_CLASS_INDEX_VCARD4CONTACT(0),
	E_CLASS_INDEX_VCARD4SMS(1),
	E_CLASS_INDEX_VCARD4CALLLOG(2);
	
    private int index = -1;

    private VCardClassIndex(int temp)
    {
        index = temp;
    }

    public int getIndex()
    {
        return index;
    }
}
