/*
 * Keeps the mapping between local contact and group IDs and their server IDs and checksums, and
 * moves it to and from the server in encrypted, compressed pieces. For upload, getData has
 * catchData build the whole piece queue on the first call, then returns one serialized,
 * compressed, encrypted piece per call and sets the END code once the queue is empty. For
 * download, writeBack decrypts and decompresses each piece and buffers it in constructMap until
 * the final numbered piece arrives; generalMap then rebuilds both caches and persists them through
 * the map store. Both directions share the contact and group caches, which are loaded lazily from
 * the map store.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.EnvelopeData;
import QQMPS.RecordInfo;
import QQMPS.PairList;
import QQMPS.Item;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.contact.ContactGroupDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.IMap;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.MapModel;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.ByteCompressor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MapDataCtrl implements IMapDataCtrl {

	/**
	 * Key for decrypting incoming pieces in getMapPiece.
	 */
	private byte[] decodeKey = null;

	/**
	 * Key for encrypting outgoing pieces in Stream2Bytes.
	 */
	private byte[] encodeKey = null;

	/**
	 * Incoming pieces, held in arrival order until the final piece of a sequence arrives.
	 */
	private Queue receivedPieces = null;

	/**
	 * Stays null until the first getData call, so the maps are serialized only once and later
	 * calls just drain this queue.
	 */
	private Queue uploadPieces = null;

	/**
	 * Sum of the body lengths of the buffered pieces, used to size the reassembled array; reset
	 * after each final piece.
	 */
	private int receivedLength = 0;

	/**
	 * Contact entries keyed by client ID.
	 */
	private Map<String, MapContactObject> contactCache = null;

	/**
	 * Group entries keyed by group ID.
	 */
	private Map<String, MapGroupObject> groupCache = null;

	private IMap mapStore = null;

	/**
	 * Null until getData finds nothing left to send; hasNext reports it.
	 */
	private IDHW_NEXT_CODE nextCode;

	public MapDataCtrl(final String account) {
		mapStore = new MapModel(account);
	}

	@Override
	public void setKey(final byte[] key, final byte[] encodeKey) {
		this.decodeKey = key;
		this.encodeKey = encodeKey;
	}

	@Override
	public byte[] getData(int maxLength) {
		// catchData does nothing after the first call, so repeated calls only drain the existing
		// queue.
		catchData(maxLength);
		if (uploadPieces != null && uploadPieces.peek() != null) {
			Plog.i("MapDataCtrl", "getData() mUploadMapPiece size = " + uploadPieces.size());
			return Stream2Bytes((EnvelopeData) uploadPieces.poll());
		} else {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
	}

	@Override
	public int writeBack(byte[] data) {
		Plog.i("MapDataCtrl", "writeBack()");
		if (data == null) {
			return IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		}

		EnvelopeData piece = getMapPiece(data);

		if (piece == null) {
			return IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		}
		byte[] map = constructMap(piece);
		if (map == null) {
			return IDHW_NEXT_CODE.DATA_STATUS_POST.toInt();
		} else {
			try {
				return generalMap(map);
			} catch (Throwable t) {
				Plog.e("MapDataCtrl", "writeBack() t = " + t.toString());
				return IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
			}
		}

	}

	@Override
	public Map<String, MapContactObject> getContactMap() {
		// If the file yields null, an empty map is cached, so callers never get null here.
		if (contactCache == null) {
			contactCache = mapStore.readContactMapFromFile();
			if (contactCache == null) {
				contactCache = new HashMap<String, MapContactObject>();
			}
		}
		return contactCache;
	}

	@Override
	public Map<String, MapGroupObject> getGroupMap() {
		if (groupCache == null) {
			groupCache = mapStore.readGroupMapFromFile();
			if (groupCache == null) {
				groupCache = new HashMap<String, MapGroupObject>();
			}
		}
		return groupCache;
	}

	@SuppressWarnings("unchecked")
	private void catchData(int maxLength) {
		if (uploadPieces == null) {
			uploadPieces = new LinkedList();
			PairList pairList = new PairList();
			ArrayList<Item> contactList = new ArrayList<Item>();
			ArrayList<Item> groupList = new ArrayList<Item>();
			Item item = null;

			Map<String, MapContactObject> contactMap = getContactMap();
			if (contactMap != null && contactMap.size() > 0) {
				Plog.i("MapDataCtrl", "catchData() contactmap size = " + contactMap.size());
				for (Map.Entry<String, MapContactObject> entry : contactMap.entrySet()) {
					MapContactObject mapContactObject = entry.getValue();
					item = new Item();
					item.name = mapContactObject.clientId;
					item.count = mapContactObject.serverId;
					item.timestamp = mapContactObject.checksum;
					if (mapContactObject.photoMd5 == null) {
						item.description = "";
					} else {
						item.description = mapContactObject.photoMd5;
					}
					contactList.add(item);
				}
				// The cache is emptied once copied into items; because the cache object stays
				// non-null, getContactMap will not reload it from the file afterwards.
				contactMap.clear();
			}

			Map<String, MapGroupObject> groupMap = getGroupMap();
			if (groupMap != null && groupMap.size() > 0) {
				Plog.i("MapDataCtrl", "catchData() groupmap size = " + groupMap.size());
				for (Map.Entry<String, MapGroupObject> entry : groupMap.entrySet()) {
					MapGroupObject mapGroupObject = entry.getValue();
					item = new Item();
					item.name = mapGroupObject.groupId;
					item.count = mapGroupObject.groupType;
					item.timestamp = (int) (mapGroupObject.checksum);
					groupList.add(item);
				}
				groupMap.clear();
			}

			pairList.first = contactList;
			pairList.second = groupList;

			byte[] mapData = pairList.toByteArray();
			// With nothing serialized the queue stays empty, so getData returns null and sets END.
			if (mapData == null || mapData.length == 0) {
				return;
			}

			// split the serialized map into numbered pieces of at most maxLength bytes
			int totalLen = mapData.length;
			int partCount = totalLen / maxLength + 1;
			byte[] record = null;
			int currentOffset = 0;
			for (int i = 1; i <= partCount; i++) {
				EnvelopeData piece = new EnvelopeData();
				RecordInfo header = new RecordInfo();
				header.start = i;
				header.end = partCount;
				piece.header = header;
				int currentLen = 0;
				// Every piece but the last takes maxLength bytes; the last takes the remainder.
				currentLen = i >= partCount ? (totalLen % maxLength) : maxLength;
				record = new byte[currentLen];

				System.arraycopy(mapData, currentOffset, record, 0, currentLen);

				piece.body = record;

				uploadPieces.add(piece);
				currentOffset += currentLen;
			}
		}
	}

	/**
	 * Serializes, compresses, then encrypts with encodeKey, the reverse order of getMapPiece.
	 */
	private byte[] Stream2Bytes(EnvelopeData pair) {
		if (pair == null) {
			return null;
		}
		byte[] data = pair.toByteArray();

		if (data != null) {
			data = ByteCompressor.compress(data);
		}

		return EncryptTool.encrypt(data, encodeKey);
	}

	@SuppressWarnings("unchecked")
	private int generalMap(byte[] data) {
		JceInputStream stream = new JceInputStream(data);
		PairList pairList = new PairList();
		pairList.readFrom(stream);
		if (pairList == null) {
			return IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt();
		}
		List<Item> contactList = pairList.first;
		if (contactList != null) {

			if (contactCache == null) {
				contactCache = new HashMap<String, MapContactObject>();
			} else {
				contactCache.clear();
			}
			MapContactObject mapContactObject = null;
			for (Item item : contactList) {
				if (item == null) {
					continue;
				}
				mapContactObject = new MapContactObject();
				mapContactObject.clientId = item.name;
				mapContactObject.serverId = item.count;
				mapContactObject.checksum = item.timestamp;

				// An empty description turns back into a null photoMd5, undoing the empty-string
				// encoding used in catchData.
				if (TextUtils.isEmpty(item.description)) {
					mapContactObject.photoMd5 = null;
				} else {
					mapContactObject.photoMd5 = item.description;
				}

				// Without an MD5 no photo is needed; otherwise needPhoto keeps the object's own
				// default.
				if (TextUtils.isEmpty(mapContactObject.photoMd5)) {
					mapContactObject.needPhoto = false;
				}

				contactCache.put(mapContactObject.clientId, mapContactObject);
			}

			mapStore.updateContactMap(contactCache);
			
			Plog.i("MapDataCtrl", "generalMap() contact size = " + contactCache.size());

		}
		List<Item> groupList = pairList.second;
		if (groupList != null) {
			if (groupCache == null) {
				groupCache = new HashMap<String, MapGroupObject>();
			} else {
				groupCache.clear();
			}
			MapGroupObject mapGroupObject = null;
			for (Item item : groupList) {
				if (item == null) {
					continue;
				}
				mapGroupObject = new MapGroupObject();
				mapGroupObject.groupId = item.name;
				mapGroupObject.groupType = item.count;
				mapGroupObject.checksum = item.timestamp;
				groupCache.put(mapGroupObject.groupId, mapGroupObject);
			}

			mapStore.updateGroupMap(groupCache);
			
			Plog.i("MapDataCtrl", "generalMap() group size = " + groupCache.size());

		}
		return IDHW_NEXT_CODE.DATA_STATUS_END.toInt();
	}

	/**
	 * Decrypts, decompresses, then parses an EnvelopeData; a null at any step or any thrown
	 * exception yields null.
	 */
	private EnvelopeData getMapPiece(byte[] data) {
		try {
			if (data == null) {
				return null;
			}
			EnvelopeData pair = null;
			byte[] decodeData = EncryptTool.decrypt(data, decodeKey);
			if (decodeData == null) {
				return null;
			}

			byte[] packageData = ByteCompressor.decompress(decodeData);
			if (packageData == null) {
				return null;
			}
			JceInputStream stream = new JceInputStream(packageData);
			pair = new EnvelopeData();
			pair.readFrom(stream);
			return pair;
		} catch (Throwable t) {
			Plog.e("MapDataCtrl", "getPhotoPiece() " + t.toString());
		}
		return null;
	}

	/**
	 * Every piece is queued, but nothing is assembled until a piece arrives whose start equals its
	 * end, which marks it as the final piece.
	 */
	private byte[] constructMap(EnvelopeData piece) {
		if (piece == null) {
			return null;
		}
		if (receivedPieces == null) {
			receivedPieces = new LinkedList();
		}
		receivedLength += piece.body.length;
		receivedPieces.offer(piece);

		RecordInfo header = piece.header;

		if (header.end == header.start) {
			byte[] data = null;
			// The map is complete only if the queue holds exactly as many pieces as the final
			// number, e.g. piece 3/3 with three pieces queued; bodies are joined in arrival order,
			// not by header number.
			if (header.start == receivedPieces.size()) {
				data = new byte[receivedLength];
				int currentOffset = 0;
				EnvelopeData contactPiece = null;
				while (receivedPieces.peek() != null) {
					contactPiece = (EnvelopeData) receivedPieces.poll();
					if (contactPiece == null) {
						receivedLength = 0;
						receivedPieces.clear();
						return null;
					}
					byte[] currentData = contactPiece.body;
					System.arraycopy(currentData, 0, data, currentOffset, currentData.length);
					currentOffset += currentData.length;
				}
			} else {
				// A count mismatch drops all buffered pieces and returns null, so the next
				// sequence starts empty.
				receivedPieces.clear();
			}
			receivedLength = 0;
			return data;
		} else {
			return null;
		}
	}

	@Override
	public IDHW_NEXT_CODE hasNext() {
		return nextCode;
	}

	@Override
	public Map<Integer, MapContactObject> getContactMapKeyServerId() {
		Map<String, MapContactObject> contactMap = getContactMap();
		if (contactMap == null || contactMap.size() == 0) {
			return null;
		}
		Map<Integer, MapContactObject> sidKeyMap = new HashMap<Integer, MapContactObject>();
		for (Map.Entry<String, MapContactObject> entry : contactMap.entrySet()) {
			MapContactObject mapContactObject = entry.getValue();
			if (mapContactObject == null) {
				continue;
			}
			sidKeyMap.put(mapContactObject.serverId, mapContactObject);
		}
		return sidKeyMap;
	}

	@Override
	public void updateContactMap(Map contactMap) {
		Plog.i("MapDataCtrl", "updateContactMap() size = " + (null == contactMap ? "null" : contactMap.size()));
		mapStore.updateContactMap(contactMap);
	}

	@Override
	public void updateGroupMap(Map groupMap) {
		mapStore.updateGroupMap(groupMap);
	}

	@Override
	public String getSyncKey() {
		return mapStore.getSyncKey();
	}

	@Override
	public void clearMap() {
		if (contactCache != null) {
			contactCache.clear();
		}
		if (groupCache != null) {
			groupCache.clear();
		}
		mapStore.clearMap();
	}

	@Override
	public boolean isMapAvail() {
		if (contactCache == null) {
			contactCache = mapStore.readContactMapFromFile();
		}

		if (contactCache == null) {
			return false;
		}

		if (groupCache == null) {
			groupCache = mapStore.readGroupMapFromFile();
		}

		if (groupCache == null) {
			List<?> groupList = ContactGroupDao.getInstance(BelnoNorUtils.APPLICATION_CONTEXT)
					.getGroupDetails();
			if (groupList != null && groupList.size() > 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void saveSyncKey(String syncKey) {
		mapStore.updateSyncKey(syncKey);
	}

}
