/*
 * Works as a fixed enumeration of five product constants. Each has a table index from 0 to 4 and a
 * wire value from 1 to 5, and toString returns its name. The convert methods search the table for
 * a matching value or name.
 */
package S310;

import java.io.Serializable;

public final class PRODUCT_TYPE implements Serializable {
    /**
     * The length 5 must equal the number of constants below. Adding a constant without growing the
     * table throws during class initialization.
     */
    private static PRODUCT_TYPE[] __values = new PRODUCT_TYPE[5];
    public static final int _PRODUCT_BELNONOR = 1;
    /**
     * Index and wire value differ by one; for example, PRODUCT_WEIXIN sits at index 3 with value
     * 4.
     */
    public static final PRODUCT_TYPE PRODUCT_BELNONOR =
            new PRODUCT_TYPE(0, _PRODUCT_BELNONOR, "PRODUCT_BELNONOR");
    public static final int _PRODUCT_QQPHONEBOOK = 2;
    public static final PRODUCT_TYPE PRODUCT_QQPHONEBOOK =
            new PRODUCT_TYPE(1, _PRODUCT_QQPHONEBOOK, "PRODUCT_QQPHONEBOOK");
    public static final int _PRODUCT_QQSECURE = 3;
    public static final PRODUCT_TYPE PRODUCT_QQSECURE =
            new PRODUCT_TYPE(2, _PRODUCT_QQSECURE, "PRODUCT_QQSECURE");
    public static final int _PRODUCT_WEIXIN = 4;
    public static final PRODUCT_TYPE PRODUCT_WEIXIN =
            new PRODUCT_TYPE(3, _PRODUCT_WEIXIN, "PRODUCT_WEIXIN");
    public static final int _PRODUCT_AGJ = 5;
    public static final PRODUCT_TYPE PRODUCT_AGJ =
            new PRODUCT_TYPE(4, _PRODUCT_AGJ, "PRODUCT_AGJ");

    /**
     * The search is a linear scan over all five entries. For example, convert(5) returns
     * PRODUCT_AGJ, while convert(0) asserts or returns null.
     */
    public static PRODUCT_TYPE convert(int value) {
        for (int i = 0; i < __values.length; ++i)
            if (__values[i].value() == value)
                return __values[i];
        assert false;
        return null;
    }

    /**
     * Matching is exact and case-sensitive, so "product_agj" finds nothing. A null name also finds
     * nothing, because equals(null) is false.
     */
    public static PRODUCT_TYPE convert(String name) {
        for (int i = 0; i < __values.length; ++i)
            if (__values[i].toString().equals(name))
                return __values[i];
        assert false;
        return null;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }

    /**
     * Every construction writes into __values, so each index must be used exactly once.
     */
    private PRODUCT_TYPE(int index, int value, String name) {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    /**
     * This initial empty string is always replaced by the name passed to the constructor.
     */
    private String __T = new String();
    private int __value;
}
