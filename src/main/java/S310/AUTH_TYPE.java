/*
 * Works as a fixed enumeration with one constant, AUTH_VKEY, which has the wire value 1 and sits
 * at table index 0. The convert methods map a wire value or a name back to that constant.
 */
package S310;

import java.io.Serializable;

public final class AUTH_TYPE implements Serializable {
    /**
     * This table is declared before the constants, so it exists when their constructors fill it.
     * Its length must equal the number of constants.
     */
    private static AUTH_TYPE[] __values = new AUTH_TYPE[1];
    public static final int _AUTH_VKEY = 1;
    public static final AUTH_TYPE AUTH_VKEY =
            new AUTH_TYPE(0, _AUTH_VKEY, "AUTH_VKEY");

    public static AUTH_TYPE convert(int value) {
        for (int i = 0; i < __values.length; ++i)
            if (__values[i].value() == value)
                return __values[i];
        // With no match, an AssertionError is raised if assertions are enabled; otherwise null is
        // returned. For example, convert(0) finds nothing, while convert(1) gives AUTH_VKEY.
        assert false;
        return null;
    }

    public static AUTH_TYPE convert(String name) {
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
     * Each constant stores itself at its own index, which is what lets convert search the table.
     */
    private AUTH_TYPE(int index, int value, String name) {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
