/*
 * Kinds of sync operation; only ADD is constructed anywhere in the shown code.
 */
package com.tencent.jsync.model;

public enum OperationType {
    ADD,
    DEL,
    UPDATE,
    UPLOAD,
    UPLOAD_OLD_VERSION,
    APP_START,
    APP_EXIT
}
