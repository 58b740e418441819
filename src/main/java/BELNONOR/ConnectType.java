package BELNONOR;

/**
 * 连接类型
 */
public final class ConnectType {

	private static ConnectType[] values = new ConnectType[1];
	private int value;
	private String name = new String();

	public final static ConnectType DEFAULT = new ConnectType(0, 0, "ConnectType_DEFAULT");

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

	private ConnectType(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}
}
