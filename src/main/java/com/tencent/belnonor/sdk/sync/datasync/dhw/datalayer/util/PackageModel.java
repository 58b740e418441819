/*
 * Converts contacts, groups, operation results and photo pieces between local objects and the
 * QQMPS Jce wire structures, in both directions. Outgoing lists become a Group whose Chunk items
 * each pair a Record header with a serialized body. The header carries kind 1, 2 or 3 for add,
 * modify or delete, the client id in label and the server id in size. Incoming Groups are decoded
 * into fields that the getters then expose, so each unpack call must run before its getters are
 * read. Contact lists build up across unpackContact calls until clearContactData empties them,
 * photo entries and op results are never cleared by this class, and unpackGroup replaces the group
 * lists on every call. One IVcard, created on first use, is shared for composing and parsing
 * vCards.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import QQMPS.EnvelopeData;
import QQMPS.RecordInfo;
import QQMPS.TextValue;
import QQMPS.Chunk;
import QQMPS.Record;
import QQMPS.Bundle;
import QQMPS.Group;
import QQMPS.Summary;
import QQMPS.Meta;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoPiece;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * the packages, unpackages and their classes 
 *
 */
public class PackageModel 
{
	// contact list need to add  to the PIM
	private List addList = null;
	// contact list need to modify to the PIM
	private List mdfList = null;
	// contact list need to delete to the PIM
	private List delList = null;
	// the server id list of contacts need to add
	private List needAddContactServerId = null;
	// the server id list of contacts need to modify
	private List needMdfContactServerId = null;
	// the server id list of contacts need to delete
	private List needDelContactServerId = null;
	// the photos we need to download or delete
	private List needDownloadPhoto = null;
	
	// group list need to add, modify, delete
	private List groupAddList = null;
	private List groupMdfList = null;
	private List groupDelList = null;
 
	// op result of the contacts
	private Map localOpretCidSid = null;
	/**
	 * Notes of the chunks unpackOpret kept as successful; the list stays null until the first such
	 * note appears.
	 */
	private List uploadSuccPhotoMd5 = null;
	
	// used to parse or compose vcards
	private IVcard vCard = null;
	
	/**
	 * packages the contacts to a Group object 
	 * 
	 * @param   list  the list need to be packaged, UploadIEntityObj is the objects of the list
	 * @return  Group object to be packaged to the Wrapper item list  
	 */
	public Group packageContact(List list)
	{
		// A null or empty list gives null rather than an empty Group, so callers must handle null.
		if((list == null) || (list.size() == 0))
		{
			return null;
		}
		
		if(vCard == null)
		{
			// The vCard helper is created on first use and kept for all later pack and unpack
			// calls.
			vCard = VCardFactory.getVCard(1);
		}
		
		Group group = new Group();
		group.flag = 1;
		ArrayList group_itemlist = new ArrayList();
		
		UploadIEntityObj uploadIEntityObj = null;
		IEntity iEntity = null;
		Bundle bundle = null;
		
		byte[] sourceBytes = null;
		
		UploadIEntityObj.OPTYPE opType = UploadIEntityObj.OPTYPE.ADD;
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			uploadIEntityObj = (UploadIEntityObj)iterator.next();
			iEntity = uploadIEntityObj.getIentity();
			// Only adds and modifies carry a body: the Bundle gets the vCard bytes when the entity
			// is wanted and present, and gets the photo md5 as meta when a photo is needed.
			if(uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.MDF || uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.ADD)
			{
				bundle = new Bundle();
				if(uploadIEntityObj.isNeedIentity() && iEntity != null)
				{
					// If composeVcard returns null the bundle is still sent, just without bytes.
					sourceBytes = vCard.composeVcard(iEntity);
					if(sourceBytes != null)
					{
						bundle.bytes = sourceBytes;
					}
				}

				if(uploadIEntityObj.isNeedPhoto() )
				{		
					TextValue textValue = new TextValue();
					textValue.text = uploadIEntityObj.getPhotoMd5();
					bundle.meta = textValue; 
				}				
			}
			Record record = new Record();
			opType = uploadIEntityObj.getOpType();
			// Kind codes are ADD → 1, MDF → 2, DEL → 3; deletes carry no checksum stamp.
			if(opType == UploadIEntityObj.OPTYPE.ADD)
			{
				record.kind = 1;
				record.stamp = uploadIEntityObj.getChecksum();
			}
			else if(opType == UploadIEntityObj.OPTYPE.MDF)
			{
				record.kind = 2;
				record.stamp = uploadIEntityObj.getChecksum();
			}
			else if(opType == UploadIEntityObj.OPTYPE.DEL)
			{
				record.kind = 3;
			}
			
			record.label = uploadIEntityObj.getClentId();
			// New contacts have no server id yet, so size is set only for modifies and deletes.
			if(opType != UploadIEntityObj.OPTYPE.ADD)
			{
				
				record.size = uploadIEntityObj.getServerId();
			}
			
			if(uploadIEntityObj.isNeedPhoto() )
			{
				record.note = uploadIEntityObj.getPhotoMd5();
			}
			
			Chunk chunk = new Chunk();
			chunk.head = record;
			// Deletes get no data, so a bundle left over from an earlier entry is never attached
			// to a delete chunk.
			if(uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.ADD || uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.MDF)
			{	
				if(bundle != null)
				{
					chunk.data = bundle.toByteArray();
				}
			}
				
			group_itemlist.add(chunk);
		}
		group.items = group_itemlist;
		
		return group;
	}
	
	
	/**
	 * gets the contact array from the Wrapper datalist object 
	 * 
	 * @param source   the datalist object
	 * @return  the result code 
	 */
	public int unpackContact(Group source)
	{
		// A null Group or a null item list yields UNPACKAGE_ERROR; an empty item list succeeds and
		// adds nothing.
		if(source == null)
		{
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		List sourceItems = source.items; 
		if(sourceItems == null)
		{
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		
		JceInputStream jceInputStream = null;
		Bundle content = null;
		
		IEntity iEntity = null;
		Record head = null;
		Chunk chunk = null;
		if(vCard == null)
		{
			vCard = VCardFactory.getVCard(1);
		}
		
		int recType = 0;
		byte[] sourceBytes = null;
		// Result lists are created once and then only appended to, so results of several calls
		// pile up until clearContactData.
		if(addList == null)
		{
			addList = new ArrayList();
		}
		
		if(mdfList == null)
		{
			mdfList = new ArrayList();
		}
		
		if(delList == null)
		{
			delList = new ArrayList();
		}
		
		if(needAddContactServerId == null)
		{
			needAddContactServerId = new ArrayList();
		}
		
		if(needMdfContactServerId == null)
		{
			needMdfContactServerId = new ArrayList();
		}
		
		if(needDelContactServerId == null)
		{
			needDelContactServerId = new ArrayList();
		}
		
		for(Iterator iterator = sourceItems.iterator(); iterator.hasNext();)
		{
			chunk = (Chunk)iterator.next();
			head = chunk.head;
			
			// Chunks without a header are skipped, and kinds other than 1, 2 and 3 fall through
			// the switch unused.
			if(head == null)
			{
				continue;
			}
			recType = head.kind;
			switch(recType)
			{
			case 1:
				sourceBytes = chunk.data;
				if(sourceBytes == null)
				{
					// An add with no data records nothing, not even a photo entry.
					continue;
				}
				jceInputStream = new JceInputStream(sourceBytes);
				content = new Bundle();
				content.readFrom(jceInputStream);
				// A failure inside the try is logged and drops only this record while the loop
				// goes on; the photo entry, recorded first, stays even when the vCard yields no
				// entity.
				try
				{
					// 增加照片md5为空的情况
					catchDownloadPhotoMd5ServerId(content.meta, head.size, head.label);
				
					sourceBytes = content.bytes;
					if(sourceBytes != null)
					{
						iEntity = vCard.parseVcard(sourceBytes);
						if(iEntity != null)
						{
							addList.add(iEntity);
							// needAddContactServerId grows in step with addList, so index i of
							// each names the same contact. For example, two parsed adds with
							// server ids 7 and 9 give addList [e1, e2] and ids [7, 9].
							needAddContactServerId.add( head.size);
						}
					}
				}catch(Exception e)
				{
					Plog.e("PackageModel", "unpackContact" + e.toString());
				}
				break;
			case 2:
				sourceBytes = chunk.data;
				if(sourceBytes == null)
				{
					continue;
				}
				jceInputStream = new JceInputStream(sourceBytes);
				content = new Bundle();
				content.readFrom(jceInputStream);
				try
				{
					sourceBytes = content.bytes;

					catchDownloadPhotoMd5ServerId(content.meta, head.size, head.label);

					// Unlike adds, an empty byte array is rejected here as well as null.
					if(sourceBytes != null && sourceBytes.length > 0)
					{
						iEntity = vCard.parseVcard(sourceBytes);
						if(iEntity != null)
						{
							// The parsed entity gets the header label as its id.
							iEntity.setId(head.label);
							mdfList.add(iEntity);
							needMdfContactServerId.add(head.size);
						}
					}
				}catch(Exception e)
				{
					Plog.e("PackageModel", e.toString());
				}
				break;
			case 3:
				// Deletes need no body: the label goes to delList and the size to
				// needDelContactServerId, both kept in step.
				delList.add(head.label);
				needDelContactServerId.add(head.size);
				break;
			}
		}
		
		return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	/**
	 * packages the operation result to a Wrapper item list 
	 * 
	 * @param   list  the list need to be packaged
	 * @return  Group object to be packaged to the Wrapper item list  
	 */
	public Group packageOpret(List list)
	{
		// The list must not be null; an empty list gives a Group with no items.
		Group opretItemsGroup = new Group();
		
		ArrayList opretItemList = new ArrayList();
		
		OpRetObject opRetObject = null;
		byte[] bodyTemp = null;
		
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			opRetObject = (OpRetObject)iterator.next();
			Record opRecord = new Record();
			// opType passes through unchanged as the kind, unlike packageContact, which maps enum
			// values to 1–3.
			opRecord.kind =  opRetObject.getOpType();
			opRecord.stamp = opRetObject.getCheckSum();
			if(opRetObject.getClentId() != null)
			{
				opRecord.label = opRetObject.getClentId();
			}
			
			String picId = opRetObject.getPicId();
			if(picId != null)
			{
				opRecord.note = picId;
			}				
			opRecord.size = opRetObject.getServerId();
			
			Meta meta = new Meta();
			// The status travels as the Meta version; unpackOpret keeps only version 1.
			meta.version = opRetObject.getStatus();
			String newPhotoMd5 = opRetObject.getNewPhotoMd5();
			if(newPhotoMd5 != null)
			{
				meta.title = newPhotoMd5;
			}
			
			Chunk opRetItem = new Chunk();
			opRetItem.head = opRecord;
			// Every chunk gets a serialized Meta body, even when there is no new photo md5.
			bodyTemp = meta.toByteArray();
			opRetItem.data = bodyTemp;
			
			opretItemList.add(opRetItem);
		}
		
		opretItemsGroup.items = opretItemList;

		return opretItemsGroup;
	}
	
	/**
	 * 记录需要下载的联系人照片md5；md5为空时记录为需要删除的照片
	 * @param text
	 * @param serverId
	 * @param cliendId
	 */
	private void catchDownloadPhotoMd5ServerId(TextValue text, int serverId, String cliendId) {
		
		// The list is made on the first call and kept, so entries from all unpackContact calls
		// accumulate; clearContactData does not empty it.
		if(needDownloadPhoto == null) {
			needDownloadPhoto = new ArrayList();
		}
		
		NeedDownloadPhoto item = null;
		
		// A null meta records nothing. An md5 that StringUtils.isEmpty accepts records a DEL entry
		// with a null md5, and any other md5 records an ADD entry to download.
		if(text != null) {
			String photoMd5 = text.text;
		
			if(!StringUtils.isEmpty(photoMd5)) {
				item = new NeedDownloadPhoto();
				item.opType = NeedDownloadPhoto.OP_TYPE.ADD;
				item.clientId = cliendId;
				item.serverId = serverId;
				item.photoMd5 = photoMd5;
				
				needDownloadPhoto.add(item);
			} else {
				item = new NeedDownloadPhoto();
				item.opType = NeedDownloadPhoto.OP_TYPE.DEL;
				item.clientId = cliendId;
				item.serverId = serverId;
				item.photoMd5 = null;
				
				needDownloadPhoto.add(item);
			}
		}
	}
	
	/**
	 * get the udpated contact lists  
	 *  
	 * @return  the updated contact list 
	 */
	public List getAddList()
	{
		// Null until unpackContact first runs; afterwards the same live list the class appends to.
		return addList;
	}
	
	public List getMdfList()
	{
		return mdfList;
	}
	
	public List getDelList()
	{
		return delList;
	}
	
	public int getUpdateTotalNum()
	{
		// Counts contacts gathered by unpackContact; lists not yet created count as 0. For
		// example, 2 adds, 1 modify and 0 deletes give 3.
		int size = 0;
		if(addList != null)
		{
			size = size + addList.size();
		}
		
		if(mdfList != null)
		{
			size = size + mdfList.size();
		}
		
		if(delList != null)
		{
			size = size + delList.size();
		}
		
		return size;
	}
	
	public void clearContactData()
	{
		// Empties the six contact lists but keeps the list objects, so references already handed
		// out see the clearing; photo entries, op results and group lists are untouched.
		if(addList != null)
		{
			addList.clear();
		}
		
		if(mdfList != null)
		{
			mdfList.clear();
		}
		
		if(delList != null)
		{
			delList.clear();
		}
		
		if(needAddContactServerId != null) {
			needAddContactServerId.clear();
		}
		
		if(needMdfContactServerId != null) {
			needMdfContactServerId.clear();
		}
		
		if(needDelContactServerId != null) {
			needDelContactServerId.clear();
		}
	}
	
	public List getNeedDownloadPhoto() {
		return needDownloadPhoto;
	}
	
	public List getNeedAddContactServerId() {
		
		return needAddContactServerId;
	}
	
	public List getNeedMdfContactServerId() {
		
		return needMdfContactServerId;
	}
	
	public List getNeedDelContactServerId() {
		
		return needDelContactServerId;
	}
	
	/**
	 * gets the operation arrays from the Wrapper DataList object 
	 * 
	 * @param source   the datalist object
	 * @return  the result code 
	 */
	public int unpackOpret(Group source)
	{
		// Same null checks and error code as unpackContact.
		if(source == null)
		{
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		List sourceItems = source.items; 
		if(sourceItems == null)
		{
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		
		Record head = null;
		Chunk chunk = null;
		
		byte[] sourceBytes = null;
		JceInputStream jceInputStream = null;
		Meta meta = null;
		
		int recType = 2;
		for(Iterator iterator = sourceItems.iterator(); iterator.hasNext();)
		{
			chunk = (Chunk)iterator.next();
			head = chunk.head;

			sourceBytes = chunk.data;

			jceInputStream = new JceInputStream(sourceBytes) ;
			meta = new Meta();
			meta.readFrom(jceInputStream);
			
			// Only chunks whose Meta version is 1 are kept; the others are dropped without any
			// record.
			if(meta.version == 1)
			{
				LocalOpRetObj localOpRetObj = new LocalOpRetObj();
				localOpRetObj.clientId = head.label;
				localOpRetObj.serverId = head.size;
				localOpRetObj.state = LocalOpRetObj.LocalOpRetObjState.SUCC;
				// Kind 1 maps to ADD, 2 to MDF and 3 to DEL; any other kind leaves opType at
				// LocalOpRetObj's default.
				if(head.kind == 1)
				{
					localOpRetObj.opType = LocalOpRetObj.LocalOpRetObjOpType.ADD;
				}
				else if(head.kind == 2)
				{
					localOpRetObj.opType = LocalOpRetObj.LocalOpRetObjOpType.MDF;
				}
				if(head.kind == 3)
				{
					localOpRetObj.opType = LocalOpRetObj.LocalOpRetObjOpType.DEL;
				}
				
				if(localOpretCidSid == null)
				{
					localOpretCidSid = new HashMap();
				}
				// Keyed by client id, so a later success with the same label replaces the earlier
				// one.
				localOpretCidSid.put(head.label, localOpRetObj);
				
				// Each non-null note of a kept chunk is appended, duplicates included.
				if(head.note != null)
				{
					if(uploadSuccPhotoMd5 == null)
					{
						uploadSuccPhotoMd5 = new ArrayList();
					}
					
					uploadSuccPhotoMd5.add(head.note);
				}
			}
		}
		
		return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	public Map getLocalOpretCidSid()
	{
		return localOpretCidSid;
	}
	public List getUploadSuccPhotoMd5()
	{
		return uploadSuccPhotoMd5;
	}
	
	/*******************************    pack photo    **********************************/
	/**
	 * packages the photo need to be upload to the EnvelopeData format
	 * 
	 * @param photoPiece  the piece of a photo
	 * @return  the EnvelopeData object 
	 */
	public EnvelopeData packagePhoto(PhotoPiece photoPiece)
	{
		// A null piece gives null.
		if(photoPiece == null)
		{
			return null;
		}
		EnvelopeData envelopeData;
		envelopeData = new EnvelopeData();
		RecordInfo recordInfo = new RecordInfo();
		// The piece fields map to header tag, start and end, so piece 2 of 5 gives start 2 and end
		// 5; pieceData goes into the body as it is.
		recordInfo.tag = photoPiece.photoId;
		recordInfo.start = photoPiece.pieceIndex;
		recordInfo.end = photoPiece.pieceCount;
		envelopeData.header = recordInfo;
		envelopeData.body = photoPiece.pieceData;
		
		return envelopeData;
	}
	
	/*******************************    package group     **********************************/
	
	/**
	 * packages the groups to a Group object 
	 *  
	 * @param  list the GroupObject list
	 * @return  Group with one item for each group object  
	 */
	public Group packageGroup(List list)
	{
		// Only a null list returns null; an empty list yields a Group with no items.
		if(list == null)
		{
			return null;
		}
		
		Group objGroup = new Group();
		ArrayList objGroup_items =  new ArrayList();

		Chunk coommdata = null;
		Record objRecoder = null;
		
		JceOutputStream jsObjSum = null;
		byte[] coommdataBytes = null;    //the serialized Summary
	
		try
		{
			for(Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				GroupObject groupObject = (GroupObject)iterator.next();
				// Null entries are skipped and produce no chunk.
				if(groupObject == null)
				{
					continue;
				}
				
				coommdata = new Chunk();
				objRecoder = new Record();
				// ADD sets only the stamp, MDF sets the server id and stamp, and DEL sets only the
				// server id. An opType outside these leaves kind at its default, but the chunk is
				// still added with a Summary body.
				if(groupObject.opType == GroupObject.OPTYPE.ADD)
				{
					objRecoder.kind = 1;
					objRecoder.stamp = groupObject.getCheckSum();
				}
				else if (groupObject.opType == GroupObject.OPTYPE.MDF)
				{
					objRecoder.kind = 2;
					objRecoder.size = groupObject.serverId;
					objRecoder.stamp = groupObject.getCheckSum();
				}
				else if (groupObject.opType == GroupObject.OPTYPE.DEL)
				{
					objRecoder.kind = 3;
					objRecoder.size = groupObject.serverId;
				}
				
				objRecoder.label = groupObject.clientId;
				coommdata.head = objRecoder;
				
				if(groupObject.opType != GroupObject.OPTYPE.DEL)
				{
					Summary sum = new Summary();
					jsObjSum = new JceOutputStream();
					// Encoded as UTF-8, matching the decoding in unpackGroup.
					jsObjSum.setServerEncoding("UTF-8");
					
					sum.title = groupObject.headerText;
					sum.tags = groupObject.itemList;
	
					sum.writeTo(jsObjSum);
					coommdataBytes = jsObjSum.toByteArray()  ;
					
					coommdata.data = coommdataBytes;
				}
				
				objGroup_items.add(coommdata);
			}
		}
		catch(Exception e)
		{
			// An exception ends the loop, and the items added before it are still returned in the
			// Group.
			Plog.e("PackageModel", e.getMessage());
		}
		
		objGroup.items = objGroup_items;
		
		return objGroup;
	}
	
	/**
	 * 
	 * unpackage contact group
	 * 
	 * @param  source group list
	 * @return  int  the result code
	 */
	public int unpackGroup(Group source)
	{
		if(source == null)
		{
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		
		List sourceItems = source.items;
		if(sourceItems == null)
		{
			return IDhwDataCtrl.IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		
		JceInputStream jceInputStream = null;
		Summary sum = null;
		Record objRecoder = null;
		Chunk coommdata = null;
		byte[] mChunkbytearry = null;
		
		int nKind = 0;
		
		// The three group lists are replaced on every call, so an earlier call's results are
		// dropped, unlike the contact lists.
		groupAddList = new ArrayList();
		groupMdfList = new ArrayList();
		groupDelList = new ArrayList();
		
		for(Iterator iterator = sourceItems.iterator(); iterator.hasNext();)
		{
			coommdata = (Chunk)iterator.next();
			objRecoder = coommdata.head;
			
			if(objRecoder == null)
			{
				continue;
			}
			
			nKind = objRecoder.kind;
			switch(nKind)
			{
				case 1 :                                      // add
					mChunkbytearry = coommdata.data;
					if(mChunkbytearry == null)
					{
						// Adds and modifies need a body; a record with no data is dropped.
						continue;
					}
					
					jceInputStream = new JceInputStream(mChunkbytearry);
					jceInputStream.setServerEncoding("UTF-8");
					sum = new Summary();
					sum.readFrom(jceInputStream);
					
					// Added groups get no client id, only the server id from size.
					GroupObject objectAdd = new GroupObject();
					objectAdd.headerText = sum.title;
					objectAdd.serverId = objRecoder.size;
					objectAdd.itemList = sum.tags;			
					groupAddList.add(objectAdd);
					break;
				case 2 :                                     // edit
					mChunkbytearry = coommdata.data;
					if(mChunkbytearry == null)
					{
						continue;
					}
					
					jceInputStream = new JceInputStream(mChunkbytearry);
					jceInputStream.setServerEncoding("UTF-8");
					sum = new Summary();
					sum.readFrom(jceInputStream);
					
					GroupObject objectMdf = new GroupObject();
					objectMdf.clientId = objRecoder.label;
					objectMdf.serverId = objRecoder.size;
					objectMdf.headerText = sum.title;
					objectMdf.itemList = sum.tags;			
					groupMdfList.add(objectMdf);
					break;
				case 3 :                                     // del
					// Deletes may come with or without a body; without one the header text is
					// null.
					mChunkbytearry = coommdata.data;
					sum = null;
					if(mChunkbytearry != null)
					{
						jceInputStream = new JceInputStream(mChunkbytearry);
						jceInputStream.setServerEncoding("UTF-8");
						sum = new Summary();
						sum.readFrom(jceInputStream);
					}
					
					GroupObject objectDel = new GroupObject();
					objectDel.headerText = (sum != null) ? sum.title : null;
					objectDel.serverId = objRecoder.size;
					objectDel.clientId = objRecoder.label;			
					groupDelList.add(objectDel);
					break;
			}
		}
		
		return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	/**
	 * Null until unpackGroup first runs.
	 */
	public List getmGroupAddList() {
		return groupAddList;
	}
	
	public List getmGroupMdfList() {
		return groupMdfList;
	}
	
	public List getmGroupDelList() {
		return groupDelList;
	}
	
}
