/*
 * Records the outcome of one local add, modify or delete, identified by its client and server ids.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class LocalOpRetObj {
	public enum LocalOpRetObjOpType{ADD, MDF, DEL};			// 本地操作(add/mdf/del)
	public enum LocalOpRetObjState{SUCC, FAIL};				// 本地操作(succ/fail)

	public String clientId = null;
	public int serverId = 0;
	public LocalOpRetObjOpType opType;
	public LocalOpRetObjState state;
}
