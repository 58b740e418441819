/*
 * One chunk of a photo, with its index and the total chunk count.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class PhotoPiece {
	public String photoId = null;
	public short pieceIndex = 0;
	public short pieceCount = 0;
	public byte[] pieceData = null;
}
