/*
 * The contract DhwSyncProcessor drives. A caller sets a network adapter and settings, registers
 * data sources through one of three addAdapter overloads, then calls beginSync, with stop to end
 * the run. DhwSyncModel implements it.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.SyncFilter;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

public interface IDhwSyncModel {

	public void setNetAdapter(INetAdapter netAdp);
	
	public void initSyncSettings(SyncSettings syncSettings);
	/**
	 * 外部开始同步
	 * @return
	 */
	public int beginSync();
	
	/*
	 * 第一个参数表示同步数据类型，第二个参数为同步策略
	 */
	public void addAdapter(final int dataType, int opSyncType, final String imei);

	public void addAdapter(int dataType, int opSyncType, IDhwDataCtrl dataCtrl, String[] appType);

	public void addAdapter(int dataType, int opSyncType, IDhwDataCtrl dataCtrl, SyncFilter filter);
	
	
	public void stop();
}
