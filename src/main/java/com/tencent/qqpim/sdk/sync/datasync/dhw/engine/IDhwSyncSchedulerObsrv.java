/*
 * Callbacks a scheduler uses to report stanza and chapter changes and to request actions as
 * PMessages.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IDhwSyncSchedulerObsrv {
    public void onStanzaChanged();

    public void onChaperterChanged(IDhwSyncScheduler.SyncChaperter chapter);

    public void onCallAction(final PMessage msg);
}
