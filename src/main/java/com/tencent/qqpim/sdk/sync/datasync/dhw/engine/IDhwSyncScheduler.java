/*
 * Contract for a scheduler that takes PMessage results through nextChaperter and nextStanza, each
 * returning an int, with dramaBegin and dramaEnd as start and end hooks.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public interface IDhwSyncScheduler {
    public void dramaBegin();

    public void dramaEnd();

    public int nextChaperter(PMessage result);

    public int nextStanza(PMessage result);

    /**
     * Declaration order matters, because DhwSyncScheduler steps to the next chapter by ordinal.
     */
    public enum SyncChaperter {
        CHAPERTER_NONE,
        CHAPERTER_CONNECT,
        CHAPERTER_LOGIN,
        CHAPERTER_SYNC_INIT,
        CHAPERTER_SYNC_CONTACT_BASE,
        CHAPERTER_SYNC_CONTACT_GROUP,
        CHAPERTER_SYNC_CONTACT_PHOTO,
        CHAPERTER_SYNC_OTHER,
        CHAPERTER_SYNC_END
    }
}
