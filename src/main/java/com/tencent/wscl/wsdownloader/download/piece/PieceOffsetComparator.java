/*
 * Orders ProgressRecord objects by ascending threadIndex, with equal indexes comparing as 0;
 * compare() casts its raw arguments, so any other element type throws ClassCastException.
 */
package com.tencent.wscl.wsdownloader.download.piece;

import com.tencent.wscl.wsdownloader.download.model.ProgressRecord;

import java.util.Comparator;

/**
 * 
 * 按线程序号排序的比较器
 *
 */
public class PieceOffsetComparator implements Comparator {
		
	public int compareByOffset(ProgressRecord lhs, ProgressRecord rhs) {
		if (lhs.threadIndex > rhs.threadIndex) {
			return 1;
		} 
		else if (lhs.threadIndex == rhs.threadIndex) {
			return 0;
		} 
		else {
			return -1;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByOffset((ProgressRecord) lhs,(ProgressRecord) rhs);
	}
}
