/*
 * Defines five status constants whose codes 0 to 4 equal their table indices, each registered in a
 * static array by its private constructor. convert(int) and convert(String) scan that array in
 * order and return the first match; with no match they return null, or throw AssertionError when
 * assertions are enabled.
 */
package NORVANO;

public final class CLIENT_STAT_TYPE implements java.io.Serializable
{
	/**
	 * Declared before the constants so it exists when their constructors store into it; its length
	 * must equal the number of constants, since convert reads every slot.
	 */
	private static CLIENT_STAT_TYPE[] values = new CLIENT_STAT_TYPE[5];
	private int value;
	private String name = new String();

	public final static int _CLIENT_STAT_SUCC = 0;
	public final static CLIENT_STAT_TYPE CLIENT_STAT_SUCC = new CLIENT_STAT_TYPE(0,0,"CLIENT_STAT_SUCC");
	public final static int _CLIENT_STAT_TIMEOUT = 1;
	public final static CLIENT_STAT_TYPE CLIENT_STAT_TIMEOUT = new CLIENT_STAT_TYPE(1,1,"CLIENT_STAT_TIMEOUT");
	public final static int _CLIENT_STAT_CANCEL = 2;
	public final static CLIENT_STAT_TYPE CLIENT_STAT_CANCEL = new CLIENT_STAT_TYPE(2,2,"CLIENT_STAT_CANCEL");
	public final static int _CLIENT_STAT_SERVER_ERR = 3;
	public final static CLIENT_STAT_TYPE CLIENT_STAT_SERVER_ERR = new CLIENT_STAT_TYPE(3,3,"CLIENT_STAT_SERVER_ERR");
	public final static int _CLIENT_STAT_CLIENT_ERR = 4;
	public final static CLIENT_STAT_TYPE CLIENT_STAT_CLIENT_ERR = new CLIENT_STAT_TYPE(4,4,"CLIENT_STAT_CLIENT_ERR");

	public static CLIENT_STAT_TYPE convert(int value)
	{
		for (int i = 0; i < values.length; ++i)
		{
			if (values[i].value() == value)
			{
				return values[i];
			}
		}

		assert(false);
		return null;
	}

	public static CLIENT_STAT_TYPE convert(String name)
	{
		for (int i = 0; i < values.length; ++i)
		{
			if (values[i].toString().equals(name))
			{
				return values[i];
			}
		}

		assert(false);
		return null;
	}

	public int value()
	{
		return value;
	}

	public String toString()
	{
		return name;
	}

	private CLIENT_STAT_TYPE(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}

}
