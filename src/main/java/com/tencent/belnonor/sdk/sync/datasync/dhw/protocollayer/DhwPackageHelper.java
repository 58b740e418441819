package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.Detail;
import QQMPS.TaggedKeyValue;
import QQMPS.Wrapper;

import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage.DhwPackageType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj.Account_Type;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class DhwPackageHelper {
	public static DhwPackage package2DhwPackage(Wrapper p, byte[] key) {
		if (p == null) {
			Plog.i("DhwPackageHelper", "getCommandPackage() p = null");
			return null;
		}
		byte[] bytes = EncryptTool.encrypt(p.toByteArray(), key);
		if (bytes == null) {
			Plog.i("DhwPackageHelper", "getCommandPackage() bytes = null");
			return null;
		}
		DhwPackageType type = DhwPackageType.TYPE_PACKAGE_DATA;
		if (p.detail.major == 0) {
			type = DhwPackageType.TYPE_PACKAGE_COMMAND;
		}
		return new DhwPackage(p.detail.major, bytes, type);
	}

	public static Detail getHeader(ProtocolSettingObj info) {
		Detail header = new Detail();
		if (info != null) {
			TaggedKeyValue key = new TaggedKeyValue();
			key.key = info.getAccount();

			int accounttype = 1;
			if (info.getAccountType() == Account_Type.QQ.toInt()) {
				accounttype = 1;
			} else if (info.getAccountType() == Account_Type.EMAIL.toInt()) {
				accounttype = 3;
			} else if (info.getAccountType() == Account_Type.MB.toInt()) {
				accounttype = 2;
			} else if (info.getAccountType() == Account_Type.FB.toInt()) {
				accounttype = 4;
			}

			key.number = accounttype;
			header.info = key;
			header.subtitle = info.getLc();
			header.kindA = info.geteType();
			header.name = info.getImei();
			header.kindB = info.getcType();
		}
		return header;
	}

	public static int convertNetWorkType(int type) {
		int netApn = 2;
		// 3 和 1 保持不变，其他值都转为 2
		if (3 == type) {
			netApn = 3;
		} else if (1 == type) {
			netApn = 1;
		}
		return netApn;
	}

	public static int convertSyncSubType(int type) {
		int subType = 1;
		if (type == 0) {
			subType = 1;
		} else if (type == 2) {
			subType = 3;
		} else if (type == 1) {
			subType = 2;
		}
		return subType;
	}
}
