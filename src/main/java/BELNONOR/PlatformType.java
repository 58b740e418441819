/*
 * Enum-style class with four fixed instances, NONE to IPHONE, each stored in the values array at
 * its index. The array must be declared before the constants so that it exists when their
 * constructors run, and toString returns the stored name.
 */
package BELNONOR;

/**
 * 机型信息
 */
public final class PlatformType {

	private static PlatformType[] values = new PlatformType[4];
	private int value;
	private String name = new String();

	public final static PlatformType NONE = new PlatformType(0, 0, "PHONE_none");

	public final static PlatformType SYMBIAN = new PlatformType(1, 1, "PHONE_symbian");

	public final static PlatformType ANDROID = new PlatformType(2, 2, "PHONE_android");

	public final static PlatformType IPHONE = new PlatformType(3, 3, "PHONE_iphone");

	/**
	 * 返回枚举项名称
	 */
	public String toString()
	{
		return name;
	}

	private PlatformType(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}
}
