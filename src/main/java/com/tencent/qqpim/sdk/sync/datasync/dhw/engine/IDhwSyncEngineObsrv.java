/*
 * Callback through which sync state changes are delivered as a PMessage.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IDhwSyncEngineObsrv {

    public void onSyncStateChanged(PMessage msg);
}
