/*
 * A fixed set of seven serializable product constants, each pairing an int code with its own name
 * string. The private constructor records every constant in a shared static table at a given
 * position. The two convert methods scan that table to map a code or a name back to its constant.
 */
package NORVANO;

import java.io.Serializable;

public final class PRODUCT_TYPE implements Serializable
{
    private int __value;
    /**
     * This must stay declared above the constants so the array exists when their constructors fill
     * it. Its length must equal the number of constants: with fewer slots a constructor overflows
     * it, and with more, convert reaches a null slot.
     */
    private static PRODUCT_TYPE[] __values = new PRODUCT_TYPE[7];
    private String __T = new String();

    public static final int _PRODUCT_BELNONOR = 1;
    /**
     * The first constructor argument is the slot in __values and is always one less than the code,
     * so slot 0 holds code 1.
     */
    public static final PRODUCT_TYPE PRODUCT_BELNONOR = new PRODUCT_TYPE(0, _PRODUCT_BELNONOR, "PRODUCT_BELNONOR");
    public static final int _PRODUCT_QQPHONEBOOK = 2;
    public static final PRODUCT_TYPE PRODUCT_QQPHONEBOOK = new PRODUCT_TYPE(1, _PRODUCT_QQPHONEBOOK, "PRODUCT_QQPHONEBOOK");
    public static final int _PRODUCT_QQSECURE = 3;
    public static final PRODUCT_TYPE PRODUCT_QQSECURE = new PRODUCT_TYPE(2, _PRODUCT_QQSECURE, "PRODUCT_QQSECURE");
    public static final int _PRODUCT_WEIXIN = 4;
    public static final PRODUCT_TYPE PRODUCT_WEIXIN = new PRODUCT_TYPE(3, _PRODUCT_WEIXIN, "PRODUCT_WEIXIN");
    public static final int _PRODUCT_AGJ = 5;
    public static final PRODUCT_TYPE PRODUCT_AGJ = new PRODUCT_TYPE(4, _PRODUCT_AGJ, "PRODUCT_AGJ");
    public static final int _PRODUCT_MOBILEQQ = 6;
    public static final PRODUCT_TYPE PRODUCT_MOBILEQQ = new PRODUCT_TYPE(5, _PRODUCT_MOBILEQQ, "PRODUCT_MOBILEQQ");
    public static final int _PRODUCT_LEWA = 7;
    public static final PRODUCT_TYPE PRODUCT_LEWA = new PRODUCT_TYPE(6, _PRODUCT_LEWA, "PRODUCT_LEWA");

    public static PRODUCT_TYPE convert(int val)
    {
        // This is a linear scan by code, so convert(4) stops at slot 3.
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }

        // With no match, this throws AssertionError only when assertions are enabled; otherwise it
        // returns null.
        assert false;
        return null;
    }

    public static PRODUCT_TYPE convert(String val)
    {
        for (int i = 0; i < __values.length; ++i) {
            // This is an exact, case-sensitive match against the name passed at construction, so a
            // null val matches nothing and ends in the no-match path.
            if (__values[i].toString().equals(val)) {
                return __values[i];
            }
        }

        assert false;
        return null;
    }

    public int value()
    {
        return __value;
    }

    @Override
    public String toString()
    {
        return this.__T;
    }

    private PRODUCT_TYPE(int index, int val, String s)
    {
        __T = s; __value = val; __values[index] = this;
    }
}
