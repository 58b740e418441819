/*
 * Contract with two no-argument entry points, sync and backup.
 */
package com.tencent.tclsdk.sync;

public interface ISync {
	public void sync();
	
	public void backup();
}
