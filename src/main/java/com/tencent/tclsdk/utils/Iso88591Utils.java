/*
 * Encodes a string as ISO-8859-1 bytes, logging and returning an empty array if that charset is
 * unsupported.
 */
package com.tencent.tclsdk.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public class Iso88591Utils {

	public static byte[] toIso88591Bytes(String str) {
		try {
			return str.getBytes("iso-8859-1");
		} catch (UnsupportedEncodingException e) {
			Log.e("PduPersister_INNER", "ISO_8859_1 must be supported!", e);
			return new byte[0];
		}
	}
}
