/*
 * Keeps a key exchange in static state. generateR1 makes a random decimal string and stores it as
 * R1. decryptR2 and decryptT3 then decrypt server strings with R1's bytes and store what they get.
 * getPostUrl puts the stored T3 into query parameters, encrypts them with a fixed key, encodes the
 * result and appends it as sig to a host read from ConfigDao. So generateR1 must run before the
 * decrypt calls, and decryptT3 before getPostUrl, or the initial R1 or a null T3 is used.
 */
package com.tencent.qqpim.sdk.common;

import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.utils.CryptUtil;
import com.tencent.qqpim.sdk.utils.EncodeUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;

public class DynamicKey {

	private static String keyR1 = "YOUR_DEFAULT_R1_KEY";
	private static byte[] keyR2 = null;
	private static String t3Text = null;

	public static String generateR1() {
		String str = String.valueOf(generateRandomInt());
		setKeyR1(str);
		return str;
	}

	public static byte[] decryptR2(String r2Text) {
		byte[] data = null;
		if (null != r2Text) {
			data = CryptUtil.decrypt(r2Text, getKeyR1().getBytes());
		}
		// The result is stored even when null, so a null r2Text or a null decryption result clears
		// any earlier R2.
		setKeyR2(data);
		return getKeyR2Bytes();
	}

	public static String decryptT3(String t3Format) {
		byte[] data = null;
		String t3Txt = null;
		if (null != t3Format) {
			data = CryptUtil.decrypt(t3Format, getKeyR1().getBytes());
		}
		// When data is null, t3Txt stays null and setT3 clears the stored T3.
		if (null != data) {
			try {
				t3Txt = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Plog.e("DynamicKey", "decryptT3 e=" + e.toString());
			}
		}
		setT3(t3Txt);
		return getT3();
	}

	/**
	 * 得到post的url（包含加密字段）
	 * 
	 * @return url
	 */
	public static String getPostUrl(String acid, String imei, int sync) {
		// Java string concatenation writes a missing T3 as the text null. For example, sync=1,
		// acid a and imei b give sync=1&acid=a&imei=b&t3=null before encryption.
		String param = "sync=" + String.valueOf(sync) + "&acid=" + acid
				+ "&imei=" + imei + "&t3=" + getT3();
		String cryptTxt = "YOUR_SIGN_KEY";

		byte[] encrypt = CryptUtil.encrypt(param, cryptTxt.getBytes());

		String sigData = null;
		// If encryption yields null, sigData stays null and the URL ends in sig=null.
		if (null != encrypt) {
			sigData = EncodeUtil.encode(encrypt);
		}
		return "http://" + ConfigDao.getDynamicKey_SYNC_URL()
				+ "/?sig=" + sigData;
	}

	/**
	 * 清除与密钥相关信息
	 */
	public static void clear() {
		// Only R2 is reset; R1 and T3 keep their values.
		setKeyR2(null);
	}

	/**
	 * 生成随机整数（负数取反）
	 */
	private static int generateRandomInt() {
		Random random = new SecureRandom();
		int ret = random.nextInt();
		// A zero draw is replaced by one more draw after the generator is reseeded with the
		// current time.
		if (0 == ret) {
			random.setSeed(System.currentTimeMillis() + 1);
			ret = random.nextInt();
		}
		// Negative draws are negated, so -42 becomes 42 and R1 holds the string 42.
		if (ret < 0) {
			ret = ret * (-1);
		}
		Plog.v("DynamicKey", "generateRandomInt");
		return ret;
	}

	public static String getKeyR1() {
		return keyR1;
	}

	public static void setKeyR1(String keyR1) {
		DynamicKey.keyR1 = keyR1;
	}

	public static byte[] getKeyR2Bytes() {
		return keyR2;
	}

	private static void setKeyR2(byte[] keyR2) {
		DynamicKey.keyR2 = keyR2;
	}

	public static String getT3() {
		return t3Text;
	}

	private static void setT3(String t3Text) {
		DynamicKey.t3Text = t3Text;
	}

}
