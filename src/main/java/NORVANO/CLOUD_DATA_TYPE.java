/*
 * Defines six constants with power-of-two codes 1 to 32, stored at indices 0 to 5 of a static
 * table by the private constructor, and maps a code or name back to its instance by linear scan.
 */
package NORVANO;

public final class CLOUD_DATA_TYPE implements java.io.Serializable
{
	private static CLOUD_DATA_TYPE[] values = new CLOUD_DATA_TYPE[6];
	private int value;
	private String name = new String();

	public final static int _CLOUD_DATA_INIT = 1;
	public final static CLOUD_DATA_TYPE CLOUD_DATA_INIT = new CLOUD_DATA_TYPE(0,1,"CLOUD_DATA_INIT");
	public final static int _CLOUD_DATA_CUR_SUB = 2;
	public final static CLOUD_DATA_TYPE CLOUD_DATA_CUR_SUB = new CLOUD_DATA_TYPE(1,2,"CLOUD_DATA_CUR_SUB");
	public final static int _CLOUD_DATA_CUR_DEL = 4;
	public final static CLOUD_DATA_TYPE CLOUD_DATA_CUR_DEL = new CLOUD_DATA_TYPE(2,4,"CLOUD_DATA_CUR_DEL");
	public final static int _CLOUD_DATA_CUR_ADD = 8;
	public final static CLOUD_DATA_TYPE CLOUD_DATA_CUR_ADD = new CLOUD_DATA_TYPE(3,8,"CLOUD_DATA_CUR_ADD");
	public final static int _CLOUD_DATA_CUR_ALL = 16;
	public final static CLOUD_DATA_TYPE CLOUD_DATA_CUR_ALL = new CLOUD_DATA_TYPE(4,16,"CLOUD_DATA_CUR_ALL");
	public final static int _CLOUD_DATA_RECYCLE = 32;
	public final static CLOUD_DATA_TYPE CLOUD_DATA_RECYCLE = new CLOUD_DATA_TYPE(5,32,"CLOUD_DATA_RECYCLE");

	/**
	 * Matches a single exact code only: convert(8) returns CLOUD_DATA_CUR_ADD from index 3, while
	 * a combined value such as 2 | 4 = 6 matches nothing and yields null, or AssertionError when
	 * assertions are enabled.
	 */
	public static CLOUD_DATA_TYPE convert(int value)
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

	public static CLOUD_DATA_TYPE convert(String name)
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

	private CLOUD_DATA_TYPE(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}

}
