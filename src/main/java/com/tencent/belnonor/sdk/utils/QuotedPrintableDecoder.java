/*
 * Decodes quoted-printable bytes in place, then builds a String from the decoded prefix in the
 * requested charset.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.UnsupportedEncodingException;

public class QuotedPrintableDecoder {

	private static int counter = 0;
	
	/**
	 * Each step reads at least as many bytes as it writes, so outIndex never passes inIndex and no
	 * unread input is overwritten. Example: "=41=\r\nB" becomes "AB" and 2 is returned; bytes
	 * beyond that length are leftovers.
	 */
	public static int decodeInPlace(byte[] buf) {
		int inIndex = 0;
		int outIndex = 0;
		int end = buf.length;
		
		// An '=' is decoded only when two bytes follow it. Otherwise, as with an invalid pair, the
		// '=' is copied as an ordinary printable byte.
		while(inIndex < end) {
			
			//1.转码过程
			if (buf[inIndex] == '=' && end - inIndex > 2) {
				
				//跳过软回车标志
				if (buf[inIndex + 1] == '\r' && buf[inIndex + 2] == '\n') {
					inIndex += 3;
					continue;
				}
				
				//调用hexValue解码出单个字符
				if(isHexDigit(buf[inIndex + 1]) && isHexDigit(buf[inIndex + 2])){
					buf[outIndex++] = (byte) ((hexValue(buf[inIndex + 1]) * 16) + hexValue(buf[inIndex + 2]));
					inIndex += 3;
					continue;
				}
				else {
					Plog.e("DEBUG", "decode: Invalid sequence = " + buf[inIndex + 1] + buf[inIndex + 2]);
				}
			}

			//2. 不符合规则的字符处理
			//32--127 控制字符之外的常用char映射
			//9 TAB 映射
			//13--回车 映射
			//10--换行 映射
			if((buf[inIndex] >= 0x20 && buf[inIndex] <= 0x7F || buf[inIndex] == 0x09)

					|| buf[inIndex] == 0x0D
					|| buf[inIndex] == 0x0A)
				
			{
				buf[outIndex++] = buf[inIndex];
			} 
			
			inIndex++;
		}
		//outIndex定位到下一个存放字符的位置，即解码后的长度
		return outIndex;
	}
	
	private static boolean isHexDigit(byte b) {
		// Only digits and uppercase A to F count, so a sequence such as "=3d" stays literal.
		return (b >= 0x30 && b <=0x39) || (b >= 0x41 && b <= 0x46);
	}
	
	private static byte hexValue(byte c){
		return (byte)Character.digit((char) c, 16);
	}
	
	public static String decode(byte[] buf, String charsetName) {

		int length = decodeInPlace(buf);
		String str = "";
		try {
			str = new String(buf, 0, length, charsetName);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default instead of failing.
			str = new String(buf, 0, length);
		}
		return str;
		
	}
}
