/*
 * Holds a list of strings at tag 0 that is omitted from the output when null and optional on read.
 */
package QQMPS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ItemListHolder extends JceStruct
{
	public java.util.ArrayList items = null;

	static java.util.ArrayList defaultItems;

	public ItemListHolder()
	{
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != items)
		{
			_os.write(items, 0);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (null == defaultItems)
		{
			defaultItems = new java.util.ArrayList();
			// The empty-string sample marks the list elements as strings for the reader.
			defaultItems.add("");
		}
		this.items = (java.util.ArrayList) _is.read(defaultItems, 0, false);
	}
}
