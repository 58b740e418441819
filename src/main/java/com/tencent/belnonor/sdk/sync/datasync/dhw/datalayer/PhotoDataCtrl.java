/*
 * Moves contact photos between the system contact store and a sync stream, in both directions. On
 * upload, setPhotoMd5 queues the entries that have a photo. Each getData call then reads one photo
 * from the contact store, cuts it into pieces and returns one piece at a time, serialized,
 * compressed and encrypted, until hasNext reports DATA_STATUS_END. On download, writeBack decrypts
 * and decompresses each packet, joins the pieces into a photo, makes one item per contact id in
 * the download list and writes these items to contacts in batches, with writeBackEnd flushing the
 * rest. Writes produce receipts that getOpretData hands out, and receipts from the peer arrive
 * through writeBackOpret; both paths update the contact map held by the map controller, so
 * setMapDataCtrl has to run before setPhotoMd5 and writeBackOpret.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.EnvelopeData;
import QQMPS.Group;
import QQMPS.RecordInfo;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.ContactPhotoItem;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.object.ContactPhotoEntity;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject.PhotoUploadType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.ByteCompressor;
import com.tencent.qqpim.sdk.utils.ByteUtil;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.StringUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class PhotoDataCtrl extends DhwDataCtrl {
	private static final String TAG = "PhotoDataCtrl";
	/**
	 * 系统联系人操作Dao
	 */
	private SYSContactDao contactDao = null;
	/**
	 * 待上传的PhotoPiece队列
	 */
	private Queue pieceQueue = null;
	/**
	 * 存放需要上行的PhotoObject的队列
	 */
	private Queue uploadQueue = null;
	/**
	 * 存放接收到的照片分包的队列，用于下载时拼包
	 */
	private Queue packetQueue = null;
	/**
	 * 待写入本地的ContactPhotoItem列表
	 */
	private List photoUpdateList = null;
	/**
	 * 打包和解包的Modle指针
	 */
	private PackageModel packageModel = null;
	/**
	 * 构造Photo的过程中用，下行时已接收的photo分包的总长度
	 */
	private int pendingBytes = 0;
	/**
	 * 上行队列中的照片是否已经全部取出
	 */
	private boolean allQueued = false;
	/**
	 * 上一次错误的错误码，支持获取错误码
	 */
	private int lastErrorCode = 0;
	/**
	 * Photo数据状态机控制
	 */
	private IDHW_NEXT_CODE nextStatus;
	/**
	 * photo信息接收类，用于向上层汇报
	 */
	private IDhwDataListener dataListener = null;
	/**
	 * Map数据控制，控制getData之前，需要先获取Map
	 */
	private IMapDataCtrl mapDataCtrl = null;
	/**
	 * MapData KEY
	 */
	private String dataKey = null;
	/**
	 * 需要上行的照片数量（有照片的相片）
	 */
	private int needUploadNum = 0;
	/**
	 * Map，存放联系人Id和photo Md5的对应列表
	 */
	private Map photoMap = null;
	/**
	 * 需要操作的Md5和联系人Id的对应表，Key = Md5, Value = Id列表
	 */
	private Map needAddMap = null;
	/**
	 * MD5列表，需要删除的照片Md5列表
	 */
	private List needDelList = null;
	/**
	 * 回执
	 */
	private List opRetList = null;

	
	/**
	 * 构造函数
	 */
	public PhotoDataCtrl(String dataKey) {
		// Passes 3, the same value that noticeProgress gives the listener as its first argument.
		setDataCtrlType(3);
		// Used only by setMapDataCtrl, to build a default MapDataCtrl.
		this.dataKey = dataKey;
	}
	
	/**
	 * Sets the state machine to DATA_STATUS_POST on each init. The queues, allQueued and
	 * pendingBytes are not reset here.
	 */
	@Override
	public void init(int type, int batchnum, byte[] key, Context c) {
		super.init(type, batchnum, key, c);
		/**
		 * 第一个状态是上行photo
		 */
		nextStatus = IDHW_NEXT_CODE.DATA_STATUS_POST;
	}
		
	@Override
	public void setPhotoMd5(Map md5Map) {
		// On a first call, an empty or null map leaves uploadQueue null, so the first getData ends
		// the upload at once.
		if(md5Map == null || md5Map.size() == 0) {
			return;
		}
		
		photoMap = md5Map;
		uploadQueue = new LinkedList();
		/**
		 * 只有需要上行的照片才放入上行队列
		 */
		Set set = md5Map.entrySet();
		Iterator iter = set.iterator();
		PhotoObject photoObject = null;
		
		// Entries with hasPhoto false stay out of the queue; updateUnNeedUploadPhotoMap records
		// them in the contact map straight away instead.
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			photoObject = (PhotoObject) entry.getValue();
			if(photoObject != null && photoObject.hasPhoto) {
				uploadQueue.add(entry.getValue());
			}
		}
		
		// This count is the total in every upload progress notice. It is fixed here and does not
		// shrink as photos are sent.
		setNeedUploadPhotoNum(uploadQueue.size());
		updateUnNeedUploadPhotoMap(md5Map);
		Plog.i(TAG, "setPhotoMd5() needupLoad size = " + uploadQueue.size());
	}
	
	@Override
	public void setNeedDownloadPhotoList(NeedUpdatePhoto needUpdatePhoto) {
		// A null argument keeps the previous add map and delete list.
		if(needUpdatePhoto != null) {
			needAddMap = needUpdatePhoto.getNeedAddPhotoList();
			needDelList = needUpdatePhoto.getNeedDelPhotoList();
		}
	}
	
	@Override
	public void registerListener(IDhwDataListener listener) {
		dataListener = listener;
	}
	
	@Override
	public byte[] getData(int pieceSize) {
		
		// Refills pieceQueue from the next readable photo only when the queue is empty, so all
		// pieces of one photo are handed out before the next photo is read.
		catchData(pieceSize);
		// Nothing is left to send: no photo could be read, or the upload queue was never set up.
		if (pieceQueue == null || pieceQueue.peek() == null) {
			nextStatus = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		PhotoPiece pPiece = (PhotoPiece) pieceQueue.poll();
		// Ends the state right after the last piece of the last photo, so the caller stops before
		// a call that would return null.
		if(pieceQueue.size() == 0 && allQueued) {
			nextStatus = IDHW_NEXT_CODE.DATA_STATUS_END;
		}
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		EnvelopeData sd = packageModel.packagePhoto(pPiece);
		if(null != sd) {
			Plog.i(TAG, "getData() stream id = " + sd.header.tag + "seq = "  + sd.header.start + "num = " + sd.header.end);
		}
		// Serializes, then compresses, then encrypts; getPhotoPiece on the receiving side reverses
		// this order.
		return Stream2Bytes(sd);
	}
	
	@Override
	public byte[] getOpretData() {
		return DataList2Bytes(getOpretDataList());
	}
	
	@Override
	public int writeBack(byte[] stream) {
		String info = "writeBack()";
		Plog.i(TAG, info);
		int ret = IDHW_ERROR_CODE.ERROR_NONE.toInt();
		if(stream == null) {
			return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		// Any failure while decrypting, decompressing or decoding yields null and is reported as
		// UNPACKAGE_ERROR.
		EnvelopeData sd = getPhotoPiece(stream);
		if (sd == null) {
			return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		// Returns null until the closing piece of a photo arrives. catchUpdateList ignores null,
		// so the earlier packets are only buffered.
		PhotoObject photo = constructPhoto(sd);
		catchUpdateList(photo);
		/**
		 * 攒够10个更新一次，防止丢失
		 */
		if(isNeedUpdate()) {
			// Flushes once ten or more contact items are pending. One photo shared by many
			// contacts can push the list well past ten in a single call.
			ret = updatePhoto();
		}
		return ret;
	}
	
	@Override
	public int writeBackEnd() {
		// Writes whatever is still pending below the batch size, and applies pending deletions
		// even when nothing is pending to add.
		int ret = updatePhoto();
		return ret;
	}
	
	@Override
	public int writeBackOpret(byte[] opreStream) {
		
		int ret = 0;
		// getDataList stores its own error code and returns null on failure; handleOpRet still
		// runs with that null.
		ret = handleOpRet(getDataList(opreStream));
		return ret;
	}
	
	@Override
	public IDHW_NEXT_CODE hasNext() {
		// Only getData, getPhoto and getOpretDataList change this state, and only to
		// DATA_STATUS_END; init sets the starting value.
		return nextStatus;
	}
	
	@Override
	public void clear() {
		// Drops references only. nextStatus, lastErrorCode, allQueued, pendingBytes and
		// needUploadNum keep their values.
		contactDao = null;
		pieceQueue = null;
		uploadQueue = null;
		packetQueue = null;
		photoUpdateList = null;
		photoMap = null;
		needAddMap = null;
		needDelList = null;
		opRetList = null;
		
		packageModel = null;
		dataListener = null;
		mapDataCtrl = null;
		
	}

	@Override
	public boolean delAll() {
		// Reports success without touching any data.
		return true;
	}

	@Override
	public void setMapDataCtrl(IMapDataCtrl controler) {
		// A null controller is replaced by a new MapDataCtrl built from the constructor's key, so
		// mapDataCtrl is non-null after any call.
		if(controler == null) {
			controler = new MapDataCtrl(dataKey);
		}
		mapDataCtrl = controler;
	}

	@Override
	public int getLastError() {
		return lastErrorCode;
	}
	
	
	
	
	/* private functions*/
	
	/**
	 * 解密并解压缩，分解出PhotoPiece
	 * @param data
	 * @return 解析得到的Sync数据块
	 */
	private EnvelopeData getPhotoPiece(byte[] data) {
		EnvelopeData stream = null;
		try {
			if (data != null) {
				// The order is decrypt, then decompress, then JCE decode; a null at any stage
				// leaves the result null.
				byte[] decrypt = EncryptTool.decrypt(data, getmKey());
				if (decrypt != null) {
					byte[] unzip = ByteCompressor.decompress(decrypt);
					if (unzip != null) {
						JceInputStream jceInputStream = new JceInputStream(unzip);
						stream = new EnvelopeData();
						stream.readFrom(jceInputStream);
					}
				}
			}
		} catch (Throwable ex) {
			// Any throwable, including a JCE decode error, is logged and turned into null.
			Plog.e(TAG, "getPhotoPiece() " + ex.toString());
			return null;
		}
		return stream;
	}
	

	/**
	 * 拼包
	 * @param sync 拆包
	 * @return 照片信息对象
	 */
	private PhotoObject constructPhoto(EnvelopeData sync) {
		PhotoObject ret = null;
		
		if (sync == null) {
			return ret;
		}
		if (packetQueue == null) {
			packetQueue = new LinkedList();
		}
		// Sums body bytes across buffered packets, so the joined buffer is allocated once at the
		// exact size.
		pendingBytes = pendingBytes + sync.body.length;
		packetQueue.offer(sync);
		RecordInfo info = sync.header;
		// A packet whose start equals its end closes a photo. With headers (1,3), (2,3) and (3,3),
		// the third packet finds three buffered packets and 3 == 3, so the bodies are joined in
		// arrival order.
		if (info.end == info.start) {
			// If the number of buffered packets does not match start, the whole buffer is dropped
			// and no photo is produced.
			if (info.start == packetQueue.size()) {
				byte[] pPhoto = new byte[pendingBytes];
				EnvelopeData pSync = null;
				int extracted = 0;
				int len = 0;
				while (packetQueue.peek() != null) {
					pSync = (EnvelopeData) packetQueue.poll();
					if(pSync == null) {
						pendingBytes = 0;
						packetQueue.clear();
						return null;
					}
					byte[] body = pSync.body;
					len = body.length;
					System.arraycopy(body, 0, pPhoto, extracted, len);
					extracted += len;
				}
				ret = new PhotoObject();
				// The photo takes the closing packet's tag as its id, which catchUpdateList looks
				// up in needAddMap.
				ret.photoId = info.tag;
				ret.photoData = pPhoto;
				pendingBytes = 0;
			} else {
				pendingBytes = 0;
				packetQueue.clear();
				return ret;
			}
		}
		return ret;
	}
	
	/**
	 * 将上下行的photo信息放入列表
	 * @param photo
	 */
	private void catchUpdateList(PhotoObject photo) {
		
		if(photo == null) {
			return;
		}
		// The list is created before the needAddMap check, so isNeedUpdate and updatePhoto see an
		// empty list rather than null when no add map was set.
		if(photoUpdateList == null) {
			photoUpdateList = new ArrayList();
		}
		
		if(needAddMap == null) {
			return;
		}
		
	    if(photo.photoId != null) {
			// One received photo becomes one item for each contact id listed under its id; blank
			// ids are skipped.
			List contactIdList = (List) needAddMap.get(photo.photoId);
			/**
			 * 远端的联系人详细信息为空
			 */
			if(contactIdList == null || contactIdList.size() == 0) {

			} else {
				Plog.i(TAG, "catchUpdateList " + contactIdList.size());
				for(String id : (List<String>) contactIdList) {
					if (StringUtils.isEmpty(id)) {
						Plog.i(TAG, "updatePhoto() id == null");
						continue;
					}
					ContactPhotoItem item = new ContactPhotoItem();
					item.setLabel(id);
					item.setPhotoId(photo.photoId);
					item.setPhotoData(photo.photoData);
					photoUpdateList.add(item);
				}
			}
	    }

	}
	
	/**
	 * 10个联系人更新一次
	 * @return 是否需要更新
	 */
	private boolean isNeedUpdate() {
		if(photoUpdateList != null && photoUpdateList.size() >= 10) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 更新所有待写入的photo数据
	 * @return 错误码
	 */
	private int updatePhoto() {
		/**
		 * 接收时首先删除照片，然后增加照片
		 */
		delPhotoList();
		
		// The deletions above run even when there is nothing to add, so writeBackEnd alone can
		// apply them.
		if(photoUpdateList == null || photoUpdateList.size() == 0) {
			return IDHW_ERROR_CODE.ERROR_NONE.toInt();
		}
		
		noticeProgress(10, 0,0, null);
		boolean success = false;
	    // The total in progress notices is the number of distinct photo ids to add, while the
	    // current count is the number of contact items in this batch.
	    int allPhotoNum = needAddMap.size();
		int currentPhotoNum = photoUpdateList.size();
	    Plog.i(TAG, "updatePhoto() needAddList size = " + currentPhotoNum);
		if (contactDao == null) {
			contactDao = (SYSContactDao)(DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT));
		}
		List ids = new ArrayList();
		Iterator iterator = photoUpdateList.iterator();
		while(iterator.hasNext()) {
			ContactPhotoItem contact = (ContactPhotoItem) iterator.next();
			ids.add(contact.getLabel());
		}
		// Existing photos of every contact in the batch are removed first. The add runs only if
		// that removal succeeded, and success holds the result of whichever step ran last.
		success = contactDao.delContactPhotoBatch(ids);
		if(success) {
			Plog.i(TAG, "delPhoto succ");
			success = contactDao.addContactPhotoBatch(photoUpdateList);
		} 
		// Receipts and map updates are made for the batch whether it succeeded or failed.
		handlePhotoUpdataSucc(success, photoUpdateList);

		noticeProgress(4, allPhotoNum, currentPhotoNum, null);
		if(!success) {
	    	Plog.i(TAG, "updatePhoto() updateFail");
	    }
	    photoUpdateList.clear();
	    // Returns SUCC even when the write failed; the peer learns of the failure only through
	    // status 2 in the receipts.
	    return IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	
	/**
	 * 删除服务器端删除的photo
	 */
	private void delPhotoList() {
		if(needDelList == null || needDelList.size() == 0) {
			return;
		}
		/**
		 * 初始化联系人Dao
		 */
		if (contactDao == null) {
			contactDao = (SYSContactDao)(DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT));
		}
		
		boolean delSucc = false;
		// The entries of needDelList are passed to the Dao and also used as keys of the contact
		// map, where each matching contact loses its photo md5 and needPhoto flag.
		delSucc = contactDao.delContactPhotoBatch(needDelList);
		if(delSucc) {
			Map map = mapDataCtrl.getContactMap();
			if(map != null) {
				Iterator iterator = needDelList.iterator();
				while(iterator.hasNext()) {
					String id = (String) iterator.next();
					if (id == null) {
						continue;
					}
					MapContactObject contact = (MapContactObject)map.get(id);
					if(contact != null && contact.photoMd5 != null) {
						contact.photoMd5 = null;
						contact.needPhoto = false;
					}
				}
				mapDataCtrl.updateContactMap(map);
			}
		}
	    // The list is emptied whether or not deletion succeeded, so later flushes do not repeat
	    // it.
	    needDelList.clear();
	}
	

	
	private void handlePhotoUpdataSucc(boolean success, List updateList) {
		if(updateList == null || updateList.size() == 0) {
			return;
		}
		List ids = new ArrayList();
		Iterator iterator = updateList.iterator();
		while(iterator.hasNext()) {
			ContactPhotoItem contact = (ContactPhotoItem) iterator.next();
			ids.add(contact.getLabel());
		}
		
		// Reads the photos back after the write, so receipts carry what the store now holds.
		// generalOpret and updateMap match these results to the batch by position, and only when
		// the two lengths agree.
		IEntity[] ccArray = contactDao.queryContactsOnlyPhoto(ids);
		if(ccArray == null) {
			return;
		}
		/**
		 * 找出比对完成之后的MD5,已经没照片的联系人不处理
		 */
		List md5List = new ArrayList();
		String md5 = null;
		for(IEntity entity : ccArray) {
			// A null entity keeps its slot as null, so positions stay aligned.
			if(entity == null) {
				md5List.add(null);
			} else {
				ContactPhotoEntity photo = (ContactPhotoEntity) entity;
				byte[] pMd5 = photo.getPhoto();
				if(pMd5 != null) {
					md5 = ByteUtil.bytesToString(pMd5);
				}
				md5List.add(md5);
			}
		}
		generalOpret(success, updateList, md5List);
		updateMap(success, updateList, md5List);
	}
	
	/**
	 * 生产回执列表
	 * @param success
	 * @param updateList
	 * @param md5List
	 */
	private void generalOpret(boolean success, List updateList, List md5List) {
		if(updateList == null) {
			return;
		}
		if(opRetList == null) {
			opRetList = new ArrayList();
		}
		int size = updateList.size(); 
		for(int i = 0; i < size; i++) {
			String photoMd5 = ((ContactPhotoItem) updateList.get(i)).getPhotoId();
			
			String newMd5 = null;
			// If the lengths differ, no re-read value is used and the receipt carries only the
			// received id.
			if(md5List != null && md5List.size() == size) {
				newMd5 = (String) md5List.get(i);
			}
			
			OpRetObject op = new OpRetObject();
			op.setOpType(1);
			op.setPicId(photoMd5);
			// newPhotoMd5 is set only when the re-read value exists and differs from the received
			// id.
			if(newMd5 == null || photoMd5.equals(newMd5)) {
			} else {
				op.setNewPhotoMd5(newMd5);
			}
			// Status 1 marks a successful batch and 2 a failed one; every item in a batch gets the
			// same status.
			if(success) {
				op.setStatus(1);
			} else {
				op.setStatus(2);
			}
			
			opRetList.add(op);
		}
	}
	
	/**
	 * 更新Map
	 * @param success
	 * @param updateList
	 * @param md5List
	 */
	private void updateMap(boolean success, List updateList, List md5List) {
		// A failed batch leaves the contact map untouched.
		if(!success) {
			return;
		}
		Map map = mapDataCtrl.getContactMap();
		if(map != null) {
	    	List list = null;
	    	String md5 = null;
	    	MapContactObject contact = null;
	    	int size = updateList.size();
	    	ContactPhotoItem item = null;
	    	for(int i = 0; i < size; i++) {
	    		item = (ContactPhotoItem) updateList.get(i);
	    		if(item == null) {
	    			continue;
	    		}
	    		String photoMd5 = item.getPhotoId();
	    		md5 = photoMd5;
	    		// Falls back to the received id when the re-read list does not line up with the
	    		// batch.
	    		if(md5List != null && md5List.size() == size) {
	    			md5 = (String) md5List.get(i);
	    		}
	    		if(photoMd5 == null) {
					continue;
				}
	    		// Every contact listed under the photo id gets the same value, so one item updates
	    		// all contacts that share that photo.
	    		list = (List) needAddMap.get(photoMd5);
	    		if(list == null) {
	    			continue;
	    		}
	    		Iterator iterator = list.iterator();
	    		while(iterator.hasNext()) {
	    			String contactId = (String) iterator.next();
	    			contact = (MapContactObject) map.get(contactId);
	    			if(contact == null) {
	    				continue;
	    			}
	    			
	    			contact.photoMd5 = md5;
					contact.needPhoto = true;
	    		}
	    	}
			mapDataCtrl.updateContactMap(map);
		}
	}
	
	private void catchData(int pieceSize) {
		
		if (pieceQueue == null || pieceQueue.peek() == null) {
			// getPhoto can return null, which leaves pieceQueue null for getData to treat as the
			// end.
			pieceQueue = getPhoto(pieceSize);
		}
		
	}
	
	/**
	 * 获取photo包，如果没有即返回null
	 * @return 照片分包队列
	 */
	private Queue getPhoto(int str) {
		
		// The start notice fires only when this method is the one that creates the Dao.
		int allPhotoNum = getNeedUploadPhotoNum();
		if(contactDao == null) {
			contactDao = (SYSContactDao)DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
			noticeProgress(0, allPhotoNum, 0, null);
			Plog.i(TAG, "getPhoto() needUploadPhotoNum = " + allPhotoNum);
		} 
		if (uploadQueue == null) {
			Plog.i(TAG, "getPhoto() mUploadIdqueue == null");
			nextStatus = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		PhotoObject pPhotoObject = null;
		byte[] pPhoto = null;
		// Entries with no contact ids, or whose first contact has no readable photo, are dropped
		// from the queue and never sent. Only the first contact id is used to read the photo.
		while (uploadQueue.peek() != null) {
			/**
			 * 上行时获取需要上行的照片
			 */
			
			pPhotoObject = (PhotoObject)uploadQueue.poll();
			if(pPhotoObject == null) {
				continue;
			}
			if(pPhotoObject.contactIds == null) {
				continue;
			}
			if(pPhotoObject.contactIds.size() == 0) {
				continue;
			}
			
			pPhoto = contactDao.getContactPhoto((String) pPhotoObject.contactIds.get(0));
			if (pPhoto != null) {
				Plog.i(TAG, "getPhoto() photo succ " + uploadQueue.size());
				break;
			} else {
				Plog.i(TAG, "getPhoto() photo == null");
			}
			pPhoto = null;
			
		}
		int currentPhotoNum = uploadQueue.size();
		
		// allQueued becomes true once the queue is empty after a photo is taken, so the pieces of
		// that last photo are still sent before getData reports the end.
		if (currentPhotoNum == 0) {
			allQueued = true;
		}
		if (pPhoto == null) {
			return null;
		}
		if (pieceQueue == null) {
			pieceQueue = new LinkedList();
		}
		int photoLength = pPhoto.length;
		int offset = 0;
		int slice = 0;
		short totalSlice = 0;
		// pieceSize must be positive, because zero makes the modulo throw ArithmeticException. For
		// a 2500-byte photo and a size of 1000, 2500 % 1000 is 500, so totalSlice is 2 + 1 = 3,
		// and the pieces are 1000, 1000 and 500 bytes with indexes 1 to 3.
		if ((pPhoto.length % str) == 0) {
			totalSlice = (short) (pPhoto.length / str);
		} else {
			totalSlice = (short) (pPhoto.length / str + 1);
		}
		PhotoPiece pPiece = null;
		short index = 1;
		byte[] temp = null;
		while (photoLength > 0) {
			if (photoLength >= str) {
				slice = str;
			} else {
				slice = photoLength;
			}
			temp = new byte[slice];
			System.arraycopy(pPhoto, offset, temp, 0, slice);
			pPiece = new PhotoPiece();
			// Each piece carries the photo id, its index and the total count, so the receiver can
			// join them.
			pPiece.photoId = pPhotoObject.photoId;
			pPiece.pieceIndex = index;
			pPiece.pieceCount = totalSlice;
			pPiece.pieceData = temp;
			pieceQueue.offer(pPiece);
			offset += slice;
			photoLength -= slice;
			index++;
		}
		// The sent count is the total minus what is left; with 5 photos to send and 3 still
		// queued, it reports 2.
		noticeProgress(1, allPhotoNum, allPhotoNum - currentPhotoNum , null);
		if(allQueued) {
			noticeProgress(2, allPhotoNum, allPhotoNum - currentPhotoNum , null);
		}
		return pieceQueue;
	}
	
	private byte[] Stream2Bytes(EnvelopeData obj) {
		if(obj == null) {
			return null;
		}
		noticeProgress(9, 0, 0, null);
		byte[] mStream = null;
		byte[] zStream = null;
	    byte[] eStream = null;
		mStream = obj.toByteArray();
		if (mStream != null) {
			zStream = ByteCompressor.compress(mStream);
		}
		eStream = EncryptTool.encrypt(zStream, getmKey());
		return eStream;
	}
	
	/**
	 * 解密解压，转成jce队列
	 * @param stream 传进来的数据
	 * @return jce队列
	 */
	private Group getDataList(byte[] stream) {
		if(stream == null) {
			lastErrorCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
			return null;
		}
		Group dlist = null;
		byte[] decStream = null;
		byte[] unzipStream = null;
		// Each stage that fails stores its own code in lastErrorCode, which getLastError returns;
		// a successful call does not reset it.
		decStream = EncryptTool.decrypt(stream, getmKey());
		if (decStream == null) {
			lastErrorCode = IDHW_ERROR_CODE.DECRYPT_ERROR.toInt();
			return null;
		}
		unzipStream = ByteCompressor.decompress(decStream);
		if (unzipStream == null) {
			lastErrorCode = IDHW_ERROR_CODE.UNZIP_ERROR.toInt();
			return null;
		}
		JceInputStream jceInputStream = new JceInputStream(unzipStream);
		dlist = new Group();
		dlist.readFrom(jceInputStream);
		return dlist;
	}
	
	/**
	 * 处理拆包
	 * @param dlist
	 * @return 错误码
	 */
	private int handleOpRet(Group dlist) {
		Plog.i(TAG, "handleOpRet()");
		if (packageModel == null) {
			packageModel = new PackageModel();
		}
		// If unpacking throws, ret stays UNPACKAGE_ERROR, but the map update below still runs with
		// whatever md5 list packageModel holds.
		int ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			ret = packageModel.unpackOpret(dlist);
		} catch (Exception ex) {
			Plog.e(TAG, "handleOpRet(DataList dlist)" + ex.toString());
		}
		
		/**
		 * 根据回执获取上传成功的MD5
		 */
		List md5s = packageModel.getUploadSuccPhotoMd5();
		/**
		 * 修改Map
		 */
		Map contactMap = mapDataCtrl.getContactMap();
		if(contactMap == null) {
			return ret;
		}
		if(md5s == null) {
			return ret;
		}
		if(photoMap == null) {
			return ret;
		}
		MapContactObject mapContact = null;
		PhotoObject tempPhoto = null;
		// Each md5 the peer confirmed is looked up in the map given to setPhotoMd5. Its contacts
		// get that md5 and needPhoto true, or have both cleared when the entry was a deletion.
		for(String md5 : (List<String>)md5s ) {
			tempPhoto = (PhotoObject) photoMap.get(md5);
			if(tempPhoto != null && tempPhoto.contactIds != null) {
				for(String id : (List<String>)tempPhoto.contactIds) {
					mapContact = (MapContactObject) contactMap.get(id);
					if(mapContact == null) {
						continue;
					}
					if(tempPhoto.uploadType == PhotoUploadType.DEL) {
						mapContact.needPhoto = false;
						mapContact.photoMd5 = null;
					} else {
						mapContact.needPhoto = true;
						mapContact.photoMd5 = md5;
					}
				}
			}
		}
		mapDataCtrl.updateContactMap(contactMap);
		
	    return ret;
	}
	
	/**
	 * 状态进展的回调，方便上层获取本地操作情况
	 * @param status
	 * @param totalCount
	 * @param successCount
	 * @param data
	 */
	private void noticeProgress(int status, int totalCount, int successCount, Object data) {
		if(dataListener != null) {
			// Forwards with 3 as the first argument; without a registered listener every notice is
			// dropped.
			dataListener.dataOperateProcess(3, status, totalCount, successCount, data);
		}
	}

	/**
	 * 设置需要上行的照片数量
	 * @param num
	 */
	private void setNeedUploadPhotoNum(int num) {
		needUploadNum = num;
	}
	
	private int getNeedUploadPhotoNum() {
		return needUploadNum;
	}
	
	/**
	 * 更新本地无需上行照片的数据的Map表
	 * @param md5
	 */
	private void updateUnNeedUploadPhotoMap(Map md5) {
		Map map = mapDataCtrl.getContactMap();
		if(map == null) {
			mapDataCtrl.updateContactMap(map);
			return;
		}
		MapContactObject conObject = null;
		Set set = md5.entrySet();
		PhotoObject pObject = null;
		String key = null;
		Iterator iter = set.iterator();

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			pObject = (PhotoObject) entry.getValue();
			if (pObject == null || pObject.contactIds == null) {
				continue;
			}
			// Entries with hasPhoto true are skipped here; their contacts are updated only after
			// the peer confirms them in handleOpRet.
			if (!pObject.hasPhoto) {
				Iterator iterator = pObject.contactIds.iterator();
				while (iterator.hasNext()) {
					String id = (String) iterator.next();
					conObject = (MapContactObject) map.get(id);
					if (conObject == null) {
						continue;
					}
					// A DEL entry clears the contact's md5; any other type stores the entry's map
					// key as its md5.
					if (pObject.uploadType == PhotoUploadType.DEL) {
						conObject.needPhoto = false;
						conObject.photoMd5 = null;
					} else {
						key = (String) entry.getKey();
						conObject.needPhoto = true;
						conObject.photoMd5 = key;
					}
				}
				
			}
		}


		mapDataCtrl.updateContactMap(map);
	}
	
	private Group getOpretDataList() {
		
		// With no receipts pending, the state moves to DATA_STATUS_END and getOpretData returns
		// null.
		if(opRetList == null || opRetList.size() == 0) {
			nextStatus = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		
		if(packageModel == null) {
			packageModel = new PackageModel();
		}
		Group list = packageModel.packageOpret(opRetList);
		// The pending list is emptied after packaging, so the next call starts from new receipts
		// only.
		opRetList.clear();
		return list;
	}
	
	private byte[] DataList2Bytes(Group str) {
		if(str == null) {
			return null;
		}
		byte[] dData = null;
		// Compresses first, then encrypts, the reverse of the decrypt-then-decompress order in
		// getDataList; each failing step stores its own code.
		dData = ByteCompressor.compress(str.toByteArray());
		if(dData == null) {
			lastErrorCode = IDHW_ERROR_CODE.ZIP_ERROR.toInt();
			return null;
		}
		byte[] mData = null;
		mData = EncryptTool.encrypt(dData, getmKey());
		if(mData == null) {
			lastErrorCode = IDHW_ERROR_CODE.ENCRYPT_ERROR.toInt();
		}
		if(null != mData) {
			Plog.i(TAG, "bytes lenth:" + mData.length);
		}
		return mData;
	}
}
