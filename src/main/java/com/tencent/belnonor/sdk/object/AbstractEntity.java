/*
 * Keeps an ordered list of ContactEvent values with a cursor, an id and optional group ids, giving
 * subclasses shared IEntity logic. Values are filled with putValue or addValues, then walked with
 * moveToFirst, getCurrentValue, moveToNext and isAfterLast, which all share position.
 */
package com.tencent.belnonor.sdk.object;

import com.tencent.belnonor.sdk.interfaces.IEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractEntity implements IEntity {

	protected Integer position = 0;

	protected String id;

	protected boolean editGroupNumberData;

	protected List groupIds;

	public ArrayList values;

	public AbstractEntity() {
		values = new ArrayList();
		id = "";
	}

	/**
	 * Sums each event's estimateSize, 16 per group id, 43 plus 2 per id character, and 72: one
	 * event of 59, two group ids and id "ab" give 59+32+47+72 = 210. Every element must be a
	 * ContactEvent.
	 */
	public int getEstimatedSize() {
		int estimatedSize = 0;
		Iterator iterator = values.iterator();
		while (iterator.hasNext())
			estimatedSize += ((ContactEvent) iterator.next())
					.estimateSize();
		if (null != groupIds)
			estimatedSize += (groupIds.size() << 4);
		estimatedSize += 43 + 2 * id.length();
		estimatedSize += 72;
		return estimatedSize;
	}
	
	 @Override
	 public String getId() {
	        return id;
	    }
	 
	    @Override
	    public void setId(String id) {
	        this.id = id;
	    }

	/**
	 * Returns null only when empty; once position has moved to size or beyond, get throws
	 * IndexOutOfBoundsException, so check isAfterLast first.
	 */
	@Override
	public ContactEvent getCurrentValue() {
		if (isEmpty()) {
			return null;
		}
		return (ContactEvent) values.get(position);
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public boolean moveToNext() {
		// Always true with no bounds check; isAfterLast is what detects the end.
		position++;
		return true;
	}

	@Override
	public boolean moveToFirst() {
		if (values.size() > 0) {
			position = 0;
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isLast() {
		if (values.size() == 0 || position.intValue() == values.size() - 1) {
			return true;
		}
		return false;
	}

	@Override
	public void putValue(ContactEvent contactEvent) {
		// Null events are dropped here, while addValues adds a list's elements as given.
		if (contactEvent != null) {
			values.add(contactEvent);
		}
	}

	public void addValues(ArrayList values) {
		if (values != null) {
			this.values.addAll(values);
		}
	}

	@Override
	public boolean isEmpty() {
		if (values.size() > 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isAfterLast() {
		if (position.intValue() < values.size()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isEditGroupNumberData() {
		return editGroupNumberData;
	}

	@Override
	public List getGroupIds() {
		return groupIds;
	}

	public void setGroupIds(List groupIds) {
		this.groupIds = groupIds;
	}
}
