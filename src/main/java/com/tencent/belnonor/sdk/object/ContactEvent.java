/*
 * Holds one record as three text parts plus optional binary data and a flag; equality and hashing
 * use parts 0 and 2 only, so events differing only in part 1, data or flag are equal. Indexes
 * outside 0 to 2 throw ArrayIndexOutOfBoundsException.
 */
package com.tencent.belnonor.sdk.object;

public class ContactEvent {
	private StringBuilder[] parts = new StringBuilder[3];
	private byte[] data = null;

	private boolean flag = false;
	
	public ContactEvent() {
		parts[0] = new StringBuilder();
		parts[1] = new StringBuilder();
		parts[2] = new StringBuilder();
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof ContactEvent)) return false;
		ContactEvent contactEvent = (ContactEvent) obj;
		return parts[0].toString().equals(contactEvent.parts[0].toString())
				&& parts[2].toString().equals(contactEvent.parts[2].toString());
	}
	
	@Override
	public int hashCode() {
		return parts[0].toString().hashCode() + parts[2].toString().hashCode();
	}
	
	public int estimateSize() {
		// Without data: 43 plus two per character of all parts, so lengths 3, 0 and 5 give 59;
		// with data: 86 plus the byte count plus the same character term.
		if (null == data)
			return 3 * 14 + 1 + 2 * (parts[0].length() + parts[1].length()
					+ parts[2].length());
		else
			return 86 + data.length + 2 * (parts[0].length()
					+ parts[1].length() + parts[2].length());
	}
	
	public void setPart(int index, String value) {
        if (value != null) {
        	// Appends rather than replaces, after dropping NUL chars; a null value leaves the part
        	// unchanged.
        	parts[index].append(stripNulls(value));
        }
    }
   
    private final String stripNulls(String value) {
    	StringBuilder buffer = new StringBuilder(value.length());
    	for (int i = 0, len = value.length(); i < len; i++) {
    		char c = value.charAt(i);
    		if (c != 0)
    			buffer.append(c);
    	}
    	return buffer.toString();
    }
	
    public String getPart(int index) {
		return parts[index].toString();
	}

	public String getValue(int index) {
		return getPart(index);
	}

	public String getItem(int index) {
		return getPart(index);
	}

	public void setValue(int index, String value) {
		// Clearing first makes this a replace; a null value then leaves the part empty.
		parts[index].setLength(0);
		setPart(index, value);
	}

	public void setField(int index, String value) {
		setValue(index, value);
	}
    
    @Override
    public String toString() {
    	// Format is part0;part1:part2 followed by a newline.
    	return parts[0].toString() + ";" + parts[1].toString() + ":" +
    			parts[2].toString() + '\n';
    }

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
}
