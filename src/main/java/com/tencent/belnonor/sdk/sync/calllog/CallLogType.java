package com.tencent.belnonor.sdk.sync.calllog;

/**
 * Call log formats: OPhone and Generic.
 */

enum CallLogType {
	/**
	 * Reordering these changes ordinal(): OPHONE is 0, GENERIC is 1.
	 */
	OPHONE, GENERIC
}
