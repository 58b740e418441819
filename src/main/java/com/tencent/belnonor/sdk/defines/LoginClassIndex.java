/*
 * Numbers the eight login implementations 0 to 7, in the same order as ClassNameTable's login
 * table. For example, E_CLASS_INDEX_VkeyLoginModel gives index 3, which selects the VKeyLoginModel
 * name.
 */
package com.tencent.belnonor.sdk.defines;

public enum LoginClassIndex
{
    // 登录实现类枚举表
	E_CLASS_INDEX_QQLoginModel(0),
	E_CLASS_INDEX_MobileLoginModel(1),
	E_CLASS_INDEX_ThirdPartyLoginModel(2),
	E_CLASS_INDEX_VkeyLoginModel(3),
	E_CLASS_INDEX_QQLoginModelA2(4),
	E_CLASS_INDEX_QQLoginModelVkey(5),
	E_CLASS_INDEX_QQLoginModelThridPartyA2(6),
	E_CLASS_INDEX_QQSDKLogin(7);
	
    private int index = -1;

    private LoginClassIndex(int temp)
    {
        index = temp;
    }

    public int getIndex()
    {
        return index;
    }
}
