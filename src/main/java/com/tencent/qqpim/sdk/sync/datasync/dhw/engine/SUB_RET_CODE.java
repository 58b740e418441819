/*
 * Empty interface that declares no constants or methods.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

public interface SUB_RET_CODE {
}
