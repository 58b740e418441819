/*
 * Converts between IEntity and vCard form: composeVcard returns bytes, and parseVcard reads a
 * String or bytes, throwing IOException.
 */
package com.tencent.belnonor.sdk.interfaces;

import java.io.IOException;

public abstract interface IVcard
{
  public abstract byte[] composeVcard(IEntity entity);
  
  public abstract IEntity parseVcard(String vcard)
    throws IOException;
  
  public abstract IEntity parseVcard(byte[] data)
    throws IOException;
}
