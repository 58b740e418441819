package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.utils.ClassInstanceBuilder;

/**
 * 
 * 按数据类型实例化V卡编解码器的工厂方法
 */
public class VCardFactory {
	/**
	 * 按数据类型实例化V卡编解码器
	 * @param dataType 1:联系人 4:短信 16:通话记录
	 * @return IVcard V卡编解码器，其它类型返回null
	 */
	public static IVcard getVCard(int dataType) {
		VCardClassIndex index = null;
		switch (dataType) {
		case 1:
			index = VCardClassIndex.E_CLASS_INDEX_VCARD4CONTACT;
			break;
		case 4:
			index = VCardClassIndex.E_CLASS_INDEX_VCARD4SMS;
			break;
		case 16:
			index = VCardClassIndex.E_CLASS_INDEX_VCARD4CALLLOG;
			break;
		default:
			return null;
		}
		return (IVcard) ClassInstanceBuilder.newInstanceFromString2(
				ClassNameTable.getVCardClassName2(index.getIndex()), null, null);
	}

}
