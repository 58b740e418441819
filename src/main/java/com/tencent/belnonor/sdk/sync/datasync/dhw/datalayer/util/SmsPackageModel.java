package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import QQMPS.ByteArrayData;
import QQMPS.Chunk;
import QQMPS.Record;
import QQMPS.Group;
import QQMPS.Meta;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.defines.VCardFactory;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.wscl.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * the packages, unpackages and their classes 
 *
 */
public class SmsPackageModel {
	// used to parse or compose vcards
	private IVcard vCard = null;
	
	// the sm list need to add  to the PIM
	private List addList = null;
	
	// the server id list of sm need to add
	private List addServerIds = null;
	
	/**
	 * packages the entities to a DataList object 
	 * 
	 * @param   list  the list need to be packaged, UploadIEntityObj is the objects of the list
	 * @return  Group object to be packaged to the Wrapper item list  
	 */
	public Group packageEntity(List list)
	{
		if((list == null) || (list.size() == 0))
		{
			return null;
		}
		
		if(vCard == null)
		{
			// Same setup on first use as in PackageModel, but with a different factory argument.
			// Both the pack and unpack paths share this helper.
			vCard = VCardFactory.getVCard(4);
		}
		
		Group group = new Group();
		group.flag = 1;
		ArrayList group_itemlist = new ArrayList();
		
		UploadIEntityObj uploadIEntityObj = null;
		IEntity iEntity = null;
		ByteArrayData bundle = null;
		
		byte[] sourceBytes = null;
		
		UploadIEntityObj.OPTYPE opType = UploadIEntityObj.OPTYPE.ADD;
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			uploadIEntityObj = (UploadIEntityObj)iterator.next();
			iEntity = uploadIEntityObj.getIentity();
			// Reset for each entry, so an entry that is not ADD never carries the previous entry's
			// data.
			bundle = null;
			if(uploadIEntityObj.getOpType() == UploadIEntityObj.OPTYPE.ADD)
			{
				bundle = new ByteArrayData();
				sourceBytes = vCard.composeVcard(iEntity);
				if(sourceBytes != null)
				{
					bundle.data = sourceBytes;
				}
			}
			Record record = new Record();
			opType = uploadIEntityObj.getOpType();
			// Only ADD sets kind and stamp. Any other op type is sent with the default kind and no
			// checksum.
			if(opType == UploadIEntityObj.OPTYPE.ADD)
			{
				record.kind = 1;
				record.stamp = uploadIEntityObj.getChecksum();
			}

			record.label = uploadIEntityObj.getClentId();
			// A server id is sent only for entries that already exist on the server.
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
			if(bundle != null)
			{
				chunk.data = bundle.toByteArray();
			}
				
			group_itemlist.add(chunk);
		}
		group.items = group_itemlist;
		
		return group;
	}
	
	
	/**
	 * gets the entity array from the DataList object 
	 * 
	 * @param source   the datalist object
	 * @return  the result code 
	 */
	public int unpackEntity(Group source)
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
		ByteArrayData content = null;
		
		IEntity iEntity = null;
		Record head = null;
		Chunk chunk = null;
		if(vCard == null)
		{
			vCard = VCardFactory.getVCard(4);
		}
		
		int recType = 0;
		byte[] sourceBytes = null;
		// Created once and appended to, so results pile up until clear() is called.
		if(addList == null)
		{
			addList = new ArrayList();
		}
		
		if(addServerIds == null)
		{
			addServerIds = new ArrayList();
		}
		
		
		for(Iterator iterator = sourceItems.iterator(); iterator.hasNext();)
		{
			chunk = (Chunk)iterator.next();
			head = chunk.head;
			
			if(head == null)
			{
				continue;
			}
			recType = head.kind;
			switch(recType)
			{
			// Only kind 1 (add) is handled; all other kinds are ignored without notice.
			case 1:
				sourceBytes = chunk.data;
				if(sourceBytes == null)
				{
					continue;
				}
				
				jceInputStream = new JceInputStream(sourceBytes);
				content = new ByteArrayData();
				content.readFrom(jceInputStream);
				try
				{
					sourceBytes = content.data;
					if(sourceBytes != null)
					{
						iEntity = vCard.parseVcard(sourceBytes);
						if(iEntity != null)
						{
							// Server id and entity are appended together, so the same index in
							// both lists refers to the same entry.
							addServerIds.add(head.size);
							addList.add(iEntity);
						}
					}
				}catch(Exception e)
				{
					Logger.error("SmsPackageModel", "unpackContact" + e.toString());
				}
				break;
			}
		}
		
		return IDhwDataCtrl.IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	/**
	 * get the added entity list  
	 *  
	 * @return  the added entity list 
	 */
	public List getAddList() {
		return addList;
	}
	
	/**
	 * get the server ids of the added entities
	 * 
	 * @return  the server id list
	 */
	public List getAddServerList() {
		return addServerIds;
	}

	
	/**
	 * packages the operation result to a DataList 
	 * 
	 * @param   list  the list need to be packaged
	 * @return  Group object to be packaged to the DataList   
	 */
	public Group packageOpret(List list)
	{
		Group opretItemsGroup = new Group();
		
		ArrayList opretItemList = new ArrayList();
		
		OpRetObject opRetObject = null;
		byte[] bodyTemp = null;
		
		// The list must not be null. Only the kind, client id and status are sent. Checksum,
		// server id and photo fields are left out, unlike PackageModel.packageOpret.
		for(Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			opRetObject = (OpRetObject)iterator.next();
			Record opRecord = new Record();
			opRecord.kind =  opRetObject.getOpType();
			if(opRetObject.getClentId() != null)
			{
				opRecord.label = opRetObject.getClentId();
			}
			
			Meta meta = new Meta();
			meta.version = opRetObject.getStatus();
			
			Chunk opRetItem = new Chunk();
			opRetItem.head = opRecord;
			bodyTemp = meta.toByteArray();
			opRetItem.data = bodyTemp;
			
			opretItemList.add(opRetItem);
		}
		opretItemsGroup.items = opretItemList;

		return opretItemsGroup;
	}
	
	/**
	 * 清空内部数据
	 * */
	public void clear() {
		// Empties the lists but keeps the objects, so the getters return empty lists afterwards,
		// not null.
		if(addList != null) {
			addList.clear();
		}
		
		if(addServerIds != null) {
			addServerIds.clear();
		}
	}
	
}
