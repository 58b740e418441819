/*
 * Picks a login model from an integer login type at construction and forwards login calls to it.
 * Type 9 builds QQLoginSDKModel directly. Types 1, 2, 4, 5, 6, 7 and 8 look up a class name
 * through ClassNameTable by LoginClassIndex and instantiate it reflectively with a Context
 * constructor. Any other type leaves the model null, and every method then returns a fallback
 * value or does nothing instead of delegating.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.apps.account.qq.QQLoginSDKModel;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.LoginClassIndex;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.belnonor.sdk.utils.ClassInstanceBuilder;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class LoginManager implements ILoginMgr {

	private ILoginModel loginModel = null;

	public LoginManager(Context context, int loginType) {
		String curLoginClsName = null;
		ILoginModel curLoginModel = null;
		switch (loginType) {
		case 9:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_QQSDKLogin
							.getIndex());
			curLoginModel = new QQLoginSDKModel(context);
			break;
		case 1:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_QQLoginModel
							.getIndex());
			break;
		case 2:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_MobileLoginModel
							.getIndex());
			break;
		case 4:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_ThirdPartyLoginModel
							.getIndex());
			break;
		case 5:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_VkeyLoginModel
							.getIndex());
			break;
		case 6:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_QQLoginModelA2
							.getIndex());
			break;
		case 7:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_QQLoginModelVkey
							.getIndex());
			break;
		case 8:
			curLoginClsName = ClassNameTable
					.getLoginClassName2(LoginClassIndex.E_CLASS_INDEX_QQLoginModelThridPartyA2
							.getIndex());
			break;
		default:
			break;
		}
		// A directly built model takes precedence over a looked-up name, as for type 9. Otherwise
		// a found name goes to ClassInstanceBuilder, so a type such as 3 leaves loginModel null.
		if (null != curLoginModel) {
			loginModel = curLoginModel;
		} else if (null != curLoginClsName) {
			loginModel = ((ILoginModel) ClassInstanceBuilder
					.newInstanceFromString2(curLoginClsName,
							new Object[] { context },
							new Class[] { Context.class }));
		}
	}

	@Override
	public int qqSDKlogin(String restr, String openid,String openkey) {
		// -1 tells the caller no login model exists.
		if (null == loginModel){
			return -1;
		}
		return loginModel.qqSDKlogin(restr, openid, openkey);
	}

	@Override
	public int verifyPimPwd(String pwd, String vCode) {
		// Returns -101 when there is no model or either input is null; otherwise pwd and vCode go
		// to the model's inputPimPassword.
		if (null == loginModel || null == pwd || null == vCode) {
			Plog.e("LoginMgr", "login():null == mLoginModel");
			return -101;
		}

		return loginModel.inputPimPassword(pwd, vCode);
	}

	@Override
	public String getLoginKey() {
		if (null == loginModel) {
			return null;
		}
		return loginModel.getLoginKey();
	}

	@Override
	public String getVCodeBitmapUrl() {
		// Null means no model; otherwise the model's verify image URL is returned.
		if (null == loginModel) {
			return null;
		}
		return loginModel.getVerifyImageURL();
	}

	@Override
	public void stop() {
		// Does nothing when no model was created.
		if (null != loginModel) {
			loginModel.stop();
		}
	}
}
