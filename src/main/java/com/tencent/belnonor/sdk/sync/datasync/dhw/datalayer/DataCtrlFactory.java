/*
 * Maps a data type code to its controller: 1 contact, 2 group, 3 photo, 4 SMS, 5 call log. Every
 * controller except call log receives the remark, and any other code yields null.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

/**
 * 数据通信接口层模块
 * 数据通信接口类工厂
 */
public class DataCtrlFactory
{
	/**
	 * @return 获得一个接入接口对象，类型未知时返回null
	 */
	static public IDhwDataCtrl getDataCtrl(int type, String remark)
	{
		IDhwDataCtrl ins = null;
		switch (type)
		{
		case 1:
			ins = new ContactDataCtrl(remark);
			break;
		case 2:
			ins = new GroupDataCtrl(remark);
			break;
		case 5:
			ins = new CalllogDataCtrl();
			break;
		case 4:
			ins = new SmsDataCtrl(remark);
			break;
		case 3:
			ins = new PhotoDataCtrl(remark);
			break;
		}

		return ins;
	}
	
	
	
}
