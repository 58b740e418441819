/*
 * Defines five carrier-operator constants with the values 1 to 5 and matching names, modeled as a
 * class rather than an enum. Each private constructor call stores its constant in a static array
 * at the given index. Both convert methods search that array, one by value and one by name.
 */
package NORVANO;

import java.io.Serializable;

public final class OPERATOR_TYPE implements Serializable {

	private int __value;
	private String __T = new String();
	// every constant registers itself here at its index
	private static OPERATOR_TYPE[] __values = new OPERATOR_TYPE[5];
	/**
	 * The registry array is declared above these constants so it already exists when their
	 * initializers run. Each index from 0 to 4 must be used exactly once, because convert
	 * dereferences every slot.
	 */
	public static final int _OPERATOR_MOBILE = 1;
	public static final OPERATOR_TYPE OPERATOR_MOBILE = new OPERATOR_TYPE(0,
			_OPERATOR_MOBILE, "OPERATOR_MOBILE");

	public static final int _OPERATOR_UNICOM = 2;
	public static final OPERATOR_TYPE OPERATOR_UNICOM = new OPERATOR_TYPE(1,
			_OPERATOR_UNICOM, "OPERATOR_UNICOM");

	public static final int _OPERATOR_TELECOM = 3;
	public static final OPERATOR_TYPE OPERATOR_TELECOM = new OPERATOR_TYPE(2,
			_OPERATOR_TELECOM, "OPERATOR_TELECOM");

	public static final int _OPERATOR_HK = 4;
	public static final OPERATOR_TYPE OPERATOR_HK = new OPERATOR_TYPE(3,
			_OPERATOR_HK, "OPERATOR_HK");

	public static final int _OPERATOR_OTHER = 5;
	public static final OPERATOR_TYPE OPERATOR_OTHER = new OPERATOR_TYPE(4,
			_OPERATOR_OTHER, "OPERATOR_OTHER");

	public static OPERATOR_TYPE convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * The name is compared against toString, which returns the string passed to the constructor.
	 */
	public static OPERATOR_TYPE convert(String name) {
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

	private OPERATOR_TYPE(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

}
