/*
 * Holds ten int codes for account kinds, numbered 1 through 10; there are no instances with state
 * and no lookup, so callers use the constants directly.
 */
package NORVANO;

public final class ACC_TYPE implements java.io.Serializable
{
	public final static int _ACC_UIN = 1;
	public final static int _ACC_MOBILE = 2;
	public final static int _ACC_EMAIL = 3;
	public final static int _ACC_THIRDPARTY = 4;
	public final static int _ACC_UINA2 = 5;
	public final static int _ACC_VKEY = 6;
	public final static int _ACC_WXCHAT = 7;
	public final static int _ACC_MMGR = 8;
	public final static int _ACC_THIRDPARTYA2 = 9;
	public final static int _ACC_OPENQQ = 10;

	public ACC_TYPE()
	{
	}

}
