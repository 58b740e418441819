/*
 * Defines four network-type constants with the values 1 to 4 and their names. Each private
 * constructor call registers its constant in a static array at the given index, and both convert
 * methods search that array.
 */
package NORVANO;

import java.io.Serializable;

public final class NET_TYPE implements Serializable {
	private int __value;
	private String __T = new String();
	// every constant registers itself here at its index
	private static NET_TYPE[] __values = new NET_TYPE[4];
	public static final int _NET_WIFI = 1;
	public static final NET_TYPE NET_WIFI = new NET_TYPE(0, _NET_WIFI,
			"NET_WIFI");
	public static final int _NET_2G = 2;
	public static final NET_TYPE NET_2G = new NET_TYPE(1, _NET_2G, "NET_2G");
	public static final int _NET_3G = 3;
	public static final NET_TYPE NET_3G = new NET_TYPE(2, _NET_3G, "NET_3G");
	public static final int _NET_4G = 4;
	public static final NET_TYPE NET_4G = new NET_TYPE(3, _NET_4G, "NET_4G");

	/**
	 * This is a linear search over the four registered constants, so convert(3) returns NET_3G. An
	 * unmatched value trips the assert when assertions are enabled and otherwise returns null.
	 */
	public static NET_TYPE convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static NET_TYPE convert(String name) {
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

	private NET_TYPE(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

}
