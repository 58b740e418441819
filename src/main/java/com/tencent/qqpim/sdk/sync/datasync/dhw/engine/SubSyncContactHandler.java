/*
 * Empty class with no fields or methods.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

public class SubSyncContactHandler {
}
