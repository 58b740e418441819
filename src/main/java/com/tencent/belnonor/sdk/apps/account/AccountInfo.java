/*
 * Keeps one process-wide copy of the account name, login key, account type and switch info,
 * restored from ConfigDao when the singleton is first built. Every public setter updates its
 * in-memory field and then calls save. save writes all four values back, storing the login key
 * encrypted with CryptUtil's key and then Base64-encoded. load reverses that path, and getAccInfo
 * packs the in-memory values into an AccInfo.
 */
package com.tencent.belnonor.sdk.apps.account;

import NORVANO.AccInfo;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.utils.CryptUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 本类主要负责:账号信息的持久化存储、读取、更新。
 *             注意，它的所有get方法都是从内存中读取。
 */
public class AccountInfo implements IAccountInfo {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile AccountInfo instance = null;

	private String account = null;
	private String loginKey = null;
	private int accountType = -1;
	private String switchInfo = null;

	private final static String TAG = "AccountInfo";

	public static AccountInfo getInstance() {
		if (instance == null) {
			synchronized (AccountInfo.class) {
				if (instance == null) {
					instance = new AccountInfo();
				}
			}
		}

		return instance;
	}

	private AccountInfo() {
		// If nothing usable is stored, the fields keep clear's blanks ("" and -1) rather than
		// null.
		boolean isInitFromSettingOK = load();
		Plog.i(TAG, "isInitFromSettingOK=" + isInitFromSettingOK);
	}

	@Override
	public String getAccount() {
		return account;
	}

	@Override
	public String getLoginKey() {
		return loginKey;
	}

	@Override
	public int getAccountType() {
		return accountType;
	}

	public String getSwitchInfo() {
		return switchInfo;
	}

	@Override
	public void setAccount(String account) {
		setAccountField(account);

		save();
	}

	@Override
	public void setLoginKey(String loginKey) {
		setLoginKeyField(loginKey);

		save();
	}

	public void setSwitchInfo(String switchInfo) {
		setSwitchInfoField(switchInfo);

		save();
	}

	@Override
	public void setAccountType(int accountType) {
		setAccountTypeField(accountType);

		save();
	}

	// 账号信息存放在config里，loginKey加密后存储
	public boolean save() {
		String touchSetUpStr = getLoginKey();
		/*
		 * 加密loginKey后再做Base64
		 */
		touchSetUpStr = BelnoNorUtils.getBase64Code(CryptUtil.encrypt(touchSetUpStr,
				CryptUtil.getKey()));
		// When encryption or encoding yields null, nothing is written and false is returned, but
		// the in-memory field already holds the new value.
		if (null == touchSetUpStr) {
			return false;
		}
		IConfigDao configDao = ConfigDao.getInstance();

		configDao.setStringValue("TO_SET_UP", getAccount());
		configDao.setStringValue("TOUCH_SET_UP", touchSetUpStr);
		configDao.setStringValue("TRUE_SWITCH_INFO", getSwitchInfo());
		configDao.setIntValue("TOP_PAGE", getAccountType());

		return true;
	}

	private boolean load() {
		// 加载前先清理之前的值
		clear();

		boolean isInitFromSettingOK = true;
		IConfigDao configDao = ConfigDao.getInstance();

		String account = configDao.getStringValue("TO_SET_UP", "");
		String switchInfo = configDao
				.getStringValue("TRUE_SWITCH_INFO", "");
		int accountType = configDao.getIntValue("TOP_PAGE", -1);
		String loginKey = configDao
				.getStringValue("TOUCH_SET_UP", "");
		loginKey = CryptUtil
				.decrypt(BelnoNorUtils.getBytesFromBase64Str(loginKey),
						CryptUtil.getKey());
		// An empty account, or a key that decrypts to empty, counts as no saved login, so the
		// stored switch info and type are dropped too.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(loginKey)) {
			isInitFromSettingOK = false;
		}

		if (isInitFromSettingOK) {
			// Each public setter calls save, so restoring rewrites the config four times. The
			// first write, after setLoginKey, stores a blank account and switch info and type -1.
			// The later calls fill these in, and the last write holds all the loaded values.
			setLoginKey(loginKey);
			setAccount(account);
			setAccountType(accountType);
			setSwitchInfo(switchInfo);
		}

		return isInitFromSettingOK;
	}

	/**
	 * 清理本类中的关键变量
	 */
	private void clear() {
		setAccountField("");
		setLoginKeyField("");
		setSwitchInfoField("");
		setAccountTypeField(-1);
	}

	private void setAccountField(String account) {
		this.account = account;
	}

	private void setLoginKeyField(String loginKey) {
		this.loginKey = loginKey;
	}

	private void setSwitchInfoField(String switchInfo) {
		this.switchInfo = switchInfo;
	}

	private void setAccountTypeField(int accountType) {
		this.accountType = accountType;
	}

	@Override
	public AccInfo getAccInfo() {
		AccInfo accInfo = new AccInfo();

		accInfo.accType = this.accountType;
		// When account is null, acc keeps AccInfo's default; loginKey is copied even when null.
		if (null != this.account) {
			accInfo.acc = this.account;
		}
		accInfo.LC = BelnoNorUtils.getLCString();
		accInfo.loginKey = this.loginKey;

		return accInfo;
	}
}
