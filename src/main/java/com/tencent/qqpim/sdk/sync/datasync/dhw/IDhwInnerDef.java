/*
 * Declares no members; implementing it adds no constants or methods.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw;

public interface IDhwInnerDef {


}
