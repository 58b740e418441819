package com.tencent.tccsync;

/**
 * native同步库的数据库适配器类型
 */
public interface ITccSyncDbAdapter {

	public enum DbAdapterType {
		CONTACT, SMS, CALLLOG, BWLIST, SECSMS, MMS, EVENT, TNOTE, TODO, NOTE;

		public int toInt() {
			return ordinal();
		}

		public boolean isEqual(DbAdapterType type) {
			return this == type;
		}
	}
}
