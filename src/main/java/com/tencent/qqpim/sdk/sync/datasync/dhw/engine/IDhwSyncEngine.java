/*
 * Contract for a sync engine: setters for the network adapter, settings, sync type pair, data type
 * and filter, a way to add data sources, and start, which returns an int, and stop.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.SyncFilter;
import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

public interface IDhwSyncEngine {

    public void setNetAdapter(INetAdapter netAdapter);

    public void setConfigure(SyncSettings configure);

    public void setSyncType(int major, int minor);

    public void setDataType(int dataType);

    public void setFilter(SyncFilter filter);

    public void addDataSource(IDhwDataCtrl dataSource);

    public int start();

    public void stop();
}
