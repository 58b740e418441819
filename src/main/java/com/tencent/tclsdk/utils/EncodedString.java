package com.tencent.tclsdk.utils;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * 带字符集(IANA MIBenum)的编码字符串，用于解码会话摘要(snippet_cs)
 */
public class EncodedString {

	private static final SparseArray<String> MIB_TO_CHARSET = new SparseArray<String>();

	static {
		MIB_TO_CHARSET.put(3, "US-ASCII");
		MIB_TO_CHARSET.put(4, "ISO-8859-1");
		MIB_TO_CHARSET.put(5, "ISO-8859-2");
		MIB_TO_CHARSET.put(6, "ISO-8859-3");
		MIB_TO_CHARSET.put(7, "ISO-8859-4");
		MIB_TO_CHARSET.put(8, "ISO-8859-5");
		MIB_TO_CHARSET.put(9, "ISO-8859-6");
		MIB_TO_CHARSET.put(10, "ISO-8859-7");
		MIB_TO_CHARSET.put(11, "ISO-8859-8");
		MIB_TO_CHARSET.put(12, "ISO-8859-9");
		MIB_TO_CHARSET.put(17, "Shift_JIS");
		MIB_TO_CHARSET.put(106, "UTF-8");
		MIB_TO_CHARSET.put(113, "GBK");
		MIB_TO_CHARSET.put(1000, "ISO-10646-UCS-2");
		MIB_TO_CHARSET.put(1015, "UTF-16");
		MIB_TO_CHARSET.put(2025, "GB2312");
		MIB_TO_CHARSET.put(2026, "Big5");
	}

	private final int charset;

	private final byte[] data;

	public EncodedString(int charset, byte[] data) {
		this.charset = charset;
		this.data = data;
	}

	/**
	 * 按字符集解码；字符集未知或不支持时按ISO-8859-1解码
	 */
	public String getString() {
		String name = MIB_TO_CHARSET.get(charset);
		if (null == name) {
			name = "ISO-8859-1";
		}
		try {
			return new String(data, name);
		} catch (UnsupportedEncodingException e) {
			return new String(data, StandardCharsets.ISO_8859_1);
		}
	}
}
