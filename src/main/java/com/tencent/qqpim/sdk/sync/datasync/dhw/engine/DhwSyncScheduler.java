/*
 * Runs a sync as a series of chapters taken from IDhwSyncScheduler.SyncChaperter. nextStanza
 * routes each PMessage result to the handler for the current chapter and returns that handler's
 * int. The chapter starts at CHAPERTER_NONE, which nextStanza's default branch answers with 0, and
 * toNextChapter moves it along in enum order. Actions are requested from the observer given to the
 * constructor.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;

public class DhwSyncScheduler implements IDhwSyncScheduler {
    private SyncChaperter currentChapter = SyncChaperter.CHAPERTER_NONE;
    private IDhwSyncSchedulerObsrv observer = null;

    public DhwSyncScheduler(IDhwSyncSchedulerObsrv obsrv) {
        observer = obsrv;
    }

    /**
     * Posts two action messages, 288 then 289, both with argument 0, to the observer, which must
     * be non-null.
     */
    public void dramaBegin() {
        observer.onCallAction(PMessage.obtainMsg(288, 0));
        observer.onCallAction(PMessage.obtainMsg(289, 0));
    }

    public void dramaEnd() {

    }

    /**
     * Ignores its argument and returns 0.
     */
    public int nextChaperter(PMessage result) {
        return 0;
    }

    @Override
    public int nextStanza(PMessage result) {
        int stanzaResult = 0;
        switch (getCurrentChapter()) {
            case CHAPERTER_CONNECT:
                stanzaResult = handleCHAPERTER_CONNECT(result);
                break;
            case CHAPERTER_LOGIN:
                stanzaResult = handleCHAPERTER_LOGIN(result);
                break;
            case CHAPERTER_SYNC_INIT:
                stanzaResult = handleChapterSYNC_INIT(result);
                break;
            case CHAPERTER_SYNC_CONTACT_BASE:
                stanzaResult = handleCHAPERTER_SYNC_CONTACT_BASE(result);
                break;
            case CHAPERTER_SYNC_CONTACT_GROUP:
                stanzaResult = handleCHAPERTER_SYNC_CONTACT_GROUP(result);
                break;
            case CHAPERTER_SYNC_CONTACT_PHOTO:
                stanzaResult = handleCHAPERTER_SYNC_CONTACT_PHOTO(result);
                break;
            case CHAPERTER_SYNC_OTHER:
                stanzaResult = handleCHAPERTER_SYNC_OTHER(result);
                break;
            case CHAPERTER_SYNC_END:
                stanzaResult = handleCHAPERTER_SYNC_END(result);
                break;
            default:
                break;
        }

        return stanzaResult;
    }

    /**
     * Returns 0 when a result arrived with arg1 of 0, and 2 otherwise, including for a null
     * result.
     */
    private int handleCHAPERTER_CONNECT(PMessage result) {
        int next = 2;
        if (null != result && result.arg1 == 0) {
            next = 0;
        }
        return next;
    }

    /**
     * This handler and each one after it return 0 whatever the result.
     */
    private int handleCHAPERTER_LOGIN(PMessage result) {
        return 0;
    }

    private int handleChapterSYNC_INIT(PMessage result) {
        return 0;
    }

    private int handleCHAPERTER_SYNC_CONTACT_BASE(PMessage result) {
        return 0;
    }

    private int handleCHAPERTER_SYNC_CONTACT_GROUP(PMessage result) {
        return 0;
    }

    private int handleCHAPERTER_SYNC_CONTACT_PHOTO(PMessage result) {
        return 0;
    }

    private int handleCHAPERTER_SYNC_OTHER(PMessage result) {
        return 0;
    }

    private int handleCHAPERTER_SYNC_END(PMessage result) {
        return 0;
    }

    private SyncChaperter getCurrentChapter() {
        return currentChapter;
    }

    private void setCurrentChapter(SyncChaperter currentChapter) {
        this.currentChapter = currentChapter;
    }

    /**
     * Steps to the constant with the next ordinal. At CHAPERTER_SYNC_END it returns false and
     * leaves the chapter unchanged.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private boolean toNextChapter() {
        SyncChaperter current = getCurrentChapter();
        SyncChaperter[] chapter = SyncChaperter.values();
        if (current.ordinal() + 1 >= chapter.length) {
            return false;
        }
        try {
            setCurrentChapter(SyncChaperter.values()[current.ordinal() + 1]);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @SuppressWarnings({"UnusedDeclaration"})
    private void resetChapter() {
        currentChapter = SyncChaperter.CHAPERTER_NONE;
    }
}
