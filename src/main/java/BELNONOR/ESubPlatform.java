package BELNONOR;

/**
 * 子平台
 */
public final class ESubPlatform {

	private static ESubPlatform[] values = new ESubPlatform[1];
	private int value;
	private String name = new String();

	public final static ESubPlatform DEFAULT = new ESubPlatform(0, 0, "ESubPlatform_DEFAULT");

	/**
	 * 返回枚举项的值
	 */
	public int value()
	{
		return value;
	}

	/**
	 * 返回枚举项名称
	 */
	public String toString()
	{
		return name;
	}

	private ESubPlatform(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}
}
