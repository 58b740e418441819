/*
 * Defines four platform constants with the values 0 to 3, and each value equals the array index it
 * is stored at. Each private constructor registers its constant in a static array, and convert
 * finds a constant by value or by name.
 */
package NORVANO;

import java.io.Serializable;

public final class PLATFORM_TYPE implements Serializable {
	private int __value;
	private String __T = new String();
	// every constant registers itself here at its index
	private static PLATFORM_TYPE[] __values = new PLATFORM_TYPE[4];
	public static final int _PLATFORM_UNKNOWN = 0;
	public static final PLATFORM_TYPE PLATFORM_UNKNOWN = new PLATFORM_TYPE(0,
			_PLATFORM_UNKNOWN, "PLATFORM_UNKNOWN");
	public static final int _PLATFORM_IPHONE = 1;
	public static final PLATFORM_TYPE PLATFORM_IPHONE = new PLATFORM_TYPE(1,
			_PLATFORM_IPHONE, "PLATFORM_IPHONE");
	public static final int _PLATFORM_ANDROID = 2;
	public static final PLATFORM_TYPE PLATFORM_ANDROID = new PLATFORM_TYPE(2,
			_PLATFORM_ANDROID, "PLATFORM_ANDROID");
	public static final int _PLATFORM_WIN8 = 3;
	public static final PLATFORM_TYPE PLATFORM_WIN8 = new PLATFORM_TYPE(3,
			_PLATFORM_WIN8, "PLATFORM_WIN8");

	public static PLATFORM_TYPE convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Names match exactly and case-sensitively, so convert("PLATFORM_ANDROID") returns
	 * PLATFORM_ANDROID. An unknown name trips the assert when assertions are on and otherwise
	 * yields null.
	 */
	public static PLATFORM_TYPE convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public int value() {
		return __value;
	}

	public String toString() {
		return __T;
	}

	private PLATFORM_TYPE(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

}
