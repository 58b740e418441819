/*
 * Fixed set of three action constants, each pairing an int code with a name; each constructor
 * registers its instance in a static table that the two convert methods scan to map a code or name
 * back to an instance.
 */
package NORVANO;

public final class ACCBIND_ACTION_TYPE implements java.io.Serializable
{
	/**
	 * Must stay above the constants, since static fields initialize in order and each constructor
	 * writes into this array.
	 */
	private static ACCBIND_ACTION_TYPE[] values = new ACCBIND_ACTION_TYPE[3];
	private int value;
	private String name = new String();

	public final static int _ACC_ACTION_BIND = 1;
	public final static ACCBIND_ACTION_TYPE ACC_ACTION_BIND = new ACCBIND_ACTION_TYPE(0,1,"ACC_ACTION_BIND");
	public final static int _ACC_ACTION_UNBIND = 2;
	public final static ACCBIND_ACTION_TYPE ACC_ACTION_UNBIND = new ACCBIND_ACTION_TYPE(1,2,"ACC_ACTION_UNBIND");
	public final static int _ACC_ACTION_MDF = 3;
	public final static ACCBIND_ACTION_TYPE ACC_ACTION_MDF = new ACCBIND_ACTION_TYPE(2,3,"ACC_ACTION_MDF");

	/**
	 * Codes run one above indices: convert(2) checks index 0, then returns ACC_ACTION_UNBIND from
	 * index 1.
	 */
	public static ACCBIND_ACTION_TYPE convert(int value)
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

	public static ACCBIND_ACTION_TYPE convert(String name)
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

	private ACCBIND_ACTION_TYPE(int index, int value, String name)
	{
		this.name = name;
		this.value = value;
		values[index] = this;
	}

}
