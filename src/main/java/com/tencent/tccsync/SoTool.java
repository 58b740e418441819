package com.tencent.tccsync;

/**
 * native库名称
 */
public class SoTool {

	private static final String LIB_NAME = "tccsync";

	public static String getLIB_Name() {
		return LIB_NAME;
	}
}
