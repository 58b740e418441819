/*
 * Enum-style class with three fixed instances, each stored in the values array at its index.
 * values is declared above the constants because static fields are initialized in order, and each
 * constructor writes into that array.
 */
package BELNONOR;

/**
 * 网络类型
 */
public final class NETWORKTYPE {

	private static NETWORKTYPE[] values = new NETWORKTYPE[3];
	private int value;
	private String name = new String();

	/**
	 * WIFI连接
	 */
	public final static NETWORKTYPE WIFI = new NETWORKTYPE(0, 0, "NETWORK_Wif");

	/**
	 * 手机网络
	 */
	public final static NETWORKTYPE GPS = new NETWORKTYPE(1, 1, "NETWORK_Gps");

	/**
	 * 网络未连接
	 */
	public final static NETWORKTYPE NONE = new NETWORKTYPE(2, 2, "NETWORK_NONE");

	/**
	 * 返回枚举项名称
	 */
	public String toString()
	{
		return name;
	}

	private NETWORKTYPE(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}
}
