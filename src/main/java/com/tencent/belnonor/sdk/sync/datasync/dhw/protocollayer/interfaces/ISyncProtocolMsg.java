/*
 * An empty class with no fields, methods or state.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces;

/**
 * Declares nothing, so it only serves as a type name.
 */
public class ISyncProtocolMsg {
}
