/*
 * Sits between the sync processor and a DhwSyncEngine that it creates. Setup calls (network
 * adapter, settings, data sources, start and stop) are passed on to the engine, and the engine's
 * state messages come back through onSyncStateChanged to the model observer. Each addAdapter
 * overload first sets the engine's sync type for its data type and then adds data controllers as
 * sources. A run is therefore configured by several addAdapter calls before beginSync.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.SyncFilter;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.DataCtrlFactory;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.DhwSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.IDhwSyncEngine;
import com.tencent.qqpim.sdk.sync.datasync.dhw.engine.IDhwSyncEngineObsrv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同步MODEL层
 */
public class DhwSyncModel implements IDhwSyncModel, IDhwSyncEngineObsrv {

	private IDhwSyncEngine syncEngine = null;
	private IDhwSyncModelObsrv modelObserver = null;
	
	public DhwSyncModel(IDhwSyncModelObsrv observer) {

		modelObserver = observer;
		
		// The model is the engine's observer, so engine messages arrive at onSyncStateChanged.
		syncEngine = new DhwSyncEngine(this);
	}
	
	public void setNetAdapter(INetAdapter adapter) {
		syncEngine.setNetAdapter(adapter);
	}
	
	public void initSyncSettings(SyncSettings syncSettings) {
		
		syncEngine.setConfigure(syncSettings);
	}
	
	public int beginSync() {
		return syncEngine.start();
	}
	
	public void addAdapter(final int dataType, final int opSyncType, final String imei) {
		setSyncSetting(dataType, opSyncType);
		
		// For data type 1 this registers three controllers; for any other type the list is empty
		// and nothing is added, though the data and sync types were already set.
		final List dataCtrlList = getDataCtrl(dataType, imei);
		final Iterator iter = dataCtrlList.iterator();
		while (iter.hasNext()) {
			final IDhwDataCtrl adptr = (IDhwDataCtrl) iter.next();
			syncEngine.addDataSource(adptr);
		}
	}
	
	@Override
	public void addAdapter(int dataType, int opSyncType,  IDhwDataCtrl dataCtrl, String[] args) {
		setSyncSetting(dataType, opSyncType);
		
		syncEngine.addDataSource(dataCtrl);
	}
	
	@Override
	public void addAdapter(int dataType, int opSyncType, IDhwDataCtrl dataCtrl, SyncFilter filter) {
		// Unlike the other two overloads, this path does not call setDataType.
		setSyncSetting(dataType, opSyncType, filter);
		
		syncEngine.addDataSource(dataCtrl);
	}
	
	private void setSyncSetting(int dataType, int opSyncType, SyncFilter filter) {
		// A null filter leaves the engine's current filter unchanged.
		if (filter != null) {
			syncEngine.setFilter(filter);
		}
		syncEngine.setSyncType(dataType, opSyncType);
	}
	
	private void setSyncSetting(int dataType, int opSyncType) {
		syncEngine.setDataType(dataType);
		syncEngine.setSyncType(dataType, opSyncType);
	}
	
	public void stop() {
		syncEngine.stop();
	}

	public void onSyncStateChanged(PMessage msg) {
		
		// Null messages are dropped, and so is every message when no observer was given.
		if (null != msg && null != modelObserver) {
			modelObserver.onSyncStateChanged(msg);
		}
	}

	/**
	 * 根据数据类型生成对应的数据控制器列表
	 */
	private List getDataCtrl(int dataType, String imei) {
		List dataCtrlList = new ArrayList();
		
		switch (dataType) {
		case 1:
			// Factory kinds 1, 2 and 3, all built for the same imei and added in that order.
			final IDhwDataCtrl linkManDataCtrl = DataCtrlFactory.getDataCtrl(1, imei);
			final IDhwDataCtrl phoneLinkmanCtrl = DataCtrlFactory.getDataCtrl(2, imei);
			final IDhwDataCtrl sim1LinkmanCtrl = DataCtrlFactory.getDataCtrl(3, imei);
			dataCtrlList.add(linkManDataCtrl);
			dataCtrlList.add(phoneLinkmanCtrl);
			dataCtrlList.add(sim1LinkmanCtrl);
			break;
		default:
			break;
		}

		return dataCtrlList;
	}
}
