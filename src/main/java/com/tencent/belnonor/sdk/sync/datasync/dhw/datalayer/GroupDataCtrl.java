/*
 * Synchronises the device's contact groups with a server in batches. On the outgoing side, getData
 * builds a queue of ADD, MDF and DEL GroupObjects on its first call and returns them serialised,
 * compressed and encrypted. A slow sync queues every local group; a fast sync queues only groups
 * that differ from the stored id/checksum map. The pending map entries recorded while building
 * uploads are merged into the stored map once writeBackOpret delivers the server's per-item
 * results. On the incoming side, writeBack decodes a Group payload and applies additions, then
 * modifications, then deletions through the group DAO, queueing one result per item for
 * getOpretData and refreshing the map; hasNext reports nextCode so the caller knows when a stream
 * is exhausted.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.Group;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.defines.ContactGroup;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.object.GroupInfo;
import com.tencent.belnonor.sdk.sync.contact.ContactGroupDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.GroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.GroupObject.OPTYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapGroupObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.belnonor.sdk.utils.StringUtils;
import com.tencent.belnonor.sdk.utils.ByteCompressor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class GroupDataCtrl extends DhwDataCtrl 
{
	/**
	 * Pending map entries keyed by client group id. They are filled while uploads are built and
	 * applied to the stored map only after the server's op-ret reply arrives.
	 */
	private Map groupMapById = null;
	private PackageModel packageModel = null;
	private IMapDataCtrl mapDataCtrl = null;
	/**
	 * Outgoing GroupObjects. This stays null until the first getData, which is how catchGroup
	 * knows to build the queue only once per session.
	 */
	private Queue groupQueue = null;
	/**
	 * Per-item results of applying server changes locally; getOpretData drains them.
	 */
	private List opRetObjects = null;
	
	/**
	 * Set to DATA_STATUS_POST by init and switched to DATA_STATUS_END once uploads or op-rets run
	 * out.
	 */
	private IDHW_NEXT_CODE nextCode;
	private IDhwDataListener listener = null;
	private final int defaultStatus = 0;
	
	private IGroupDao groupDao = null;
	/**
	 * Name-keyed cache used by removeDuplicatGroup; writeBackEnd and clear reset it.
	 */
	private Map groupsByName = null;
	/**
	 * Used to build a MapDataCtrl when none has been supplied.
	 */
	private String accountKey = null;
	
	public GroupDataCtrl(String accountKey) {
		super();
		
		setDataCtrlType(2);
		
		this.accountKey = accountKey;
	}

	@Override
	public void init(int dbType, int opMode, byte[] key, Context context) {
		super.init(dbType, opMode, key, context);
		// Every init restarts the stream state at POST.
		nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
	}

	@Override
	public void registerListener(IDhwDataListener listener) {
		this.listener = listener;
	}

	@Override
	public byte[] getData(int batch) {
		// The first call builds the queue; later calls keep consuming what remains of it.
		catchGroup();
		
		if (null == groupQueue || groupQueue.size() == 0) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		
		ArrayList uploadList = new ArrayList();
		// Takes up to batch items per call. For example, 5 queued items with batch 2 come out as
		// 2, 2, then 1.
		for (int i = 0; i < batch; i++) {
			if (groupQueue.peek() != null) {
				GroupObject item = (GroupObject) groupQueue.poll();
				if (null != item) {
					uploadList.add(item);
				}
			} else {
				break;
			}
		}
		
		// END is set on the same call that drains the queue, not on a later empty call.
		if (groupQueue.peek() == null) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
		}
		
		Plog.w("GroupDataCtrl",
				(null == uploadList) ? ("upload gruop data is null")
						: ("upload gruop size is " + uploadList.size()));

		return DataList2Bytes(getUploadData(uploadList));
	}
	
	@Override
	public byte[] getOpretData() {
		return DataList2Bytes(getOpretDataList());
	}

	@Override
	public int writeBack(byte[] dlist) {
		Plog.i("GroupDataCtrl", "writeBack()");
		// A null or undecodable payload yields null here, which is reported as SUCC with nothing
		// applied.
		Group dataList = getDataList(dlist);
		
		if (null == dataList) {
			return IDHW_ERROR_CODE.SUCC.toInt();
		}
		return handleUpdateList(dataList);
	}

	@Override
	public int writeBackOpret(byte[] dlist) {
		// Unlike writeBack, a null payload counts as an error here.
		if (dlist == null) {
			return IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		}
		return handleOpRet(getDataList(dlist));
	}

	@Override
	public IDHW_NEXT_CODE hasNext() {
		return nextCode;
	}

	private void catchGroup() {
		Plog.i("GroupDataCtrl", "catchGroup()");
		if (null == groupQueue) {
			// A fast sync diffs local groups against the stored map, while a slow sync uploads
			// everything as ADD.
			if (ismIsFast()) {
				handleFastSync();
			} else {
				handleSlowSync();
			}
			
			Plog.w("GroupDataCtrl",
					(null == groupQueue) ? (" mGroupQueue == null")
							: ("group size is " + groupQueue.size()));
		}
	}

	private void handleSlowSync() {
		initDao();
		
		// Group headers are read first, then their members are filled in for each group.
		List src = groupDao.getGroupDetails();
		List dest =  groupDao.readGroupMemberBatch(src);
		// With no local groups the queue stays null, so getData returns null and reports END.
		if (dest == null || dest.size() == 0) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return;
		}
		
		if (null == groupQueue) {
			groupQueue = new LinkedList();
		}
		
		String clientId =  null;
		String groupName =  null;
		GroupObject gogect = null;
		ArrayList memberList = null;
		for (Iterator it = dest.iterator(); it.hasNext();) {
			ContactGroup sg = (ContactGroup) it.next();
			
			clientId = sg.getGroupId();
			groupName = sg.getGroupName();
			memberList = (ArrayList) sg.getMemberList();
			
			// Groups without an id or a name are not uploaded and get no pending map entry.
			if((null == clientId) || (null == groupName)) {				
				continue;
			}
			
			gogect = new GroupObject();
			gogect.opType = GroupObject.OPTYPE.ADD;
			gogect.clientId = clientId;
			gogect.headerText = groupName;
			gogect.itemList = memberList;

			groupQueue.offer(gogect);
			// ADD entries carry no server id yet; generalGroupMap fills it in from the reply.
			catchGroupMap(gogect.clientId, 0, gogect.headerText, gogect.getCheckSum(), gogect.opType);
		}
	}
	
	private void handleFastSync() {
		Map map = mapDataCtrl.getGroupMap();
		// Without a stored map there is nothing to diff against, so this falls back to a full slow
		// upload.
		if ((map == null) || (map.size() == 0)) {
			Plog.i("GroupDataCtrl", "handleFastSync() map size = null or 0");
			handleSlowSync();
			return;
		}
		
		Plog.i("GroupDataCtrl", "handleFastSync() map size = " + map.size());
		initDao();
		
		if (null == groupQueue) {
			groupQueue = new LinkedList();
		}

		Map tag = new HashMap();
		List src = groupDao.getGroupDetails();
		List dest =  groupDao.readGroupMemberBatch(src);
		// When no local groups are found, every mapped group is queued as DEL.
		if ((dest == null) || (dest.size() == 0)) {
			handleDel(tag, map);
			return;
		}
		
		Plog.i("GroupDataCtrl", "handleFastSync() group size = " + dest.size());
		String clientId = null;
		String groupName = null;
		GroupObject groupObject = null;
		MapGroupObject mapObject = null;
		List groupMemberList = null;
		for (Iterator it = dest.iterator(); it.hasNext();) {
			ContactGroup sg = (ContactGroup) it.next();
			// The id is marked before the null check, so a mapped group whose local copy lacks a
			// name is not treated as deleted.
			tag.put(sg.getGroupId(), true);
			
			clientId = sg.getGroupId();
			groupName = sg.getGroupName();
			groupMemberList = sg.getMemberList();
			if ((null == clientId) || (null == groupName)) {
				continue;
			}

			groupObject = new GroupObject();
			groupObject.clientId = clientId;
			groupObject.headerText = groupName;
			if(groupMemberList!=null){
				groupObject.itemList =(ArrayList) groupMemberList;
			}

			// Stored map keys are client group ids.
			mapObject = (MapGroupObject) map.get(groupObject.clientId);
			if (null == mapObject) {
				groupObject.opType = GroupObject.OPTYPE.ADD;
				groupQueue.offer(groupObject);
				catchGroupMap(groupObject.clientId, 0, groupObject.headerText,
						groupObject.getCheckSum(), groupObject.opType);
			} else {
				// An equal checksum means the group is unchanged, so nothing is queued. If the
				// name or the member list changed, the checksums differ and an MDF is queued
				// carrying the stored server id.
				if (mapObject.checksum != groupObject.getCheckSum()) {
					groupObject.serverId = mapObject.groupType;
					groupObject.opType = GroupObject.OPTYPE.MDF;
					groupQueue.offer(groupObject);
					catchGroupMap(groupObject.clientId, mapObject.groupType, groupObject.headerText,
							groupObject.getCheckSum(), groupObject.opType);
				}
			}
		}

		handleDel(tag, map);
	}

	/**
	 * Queues a DEL for each mapped group whose key the local scan did not mark in tag; a null tag
	 * queues every entry.
	 */
	private void handleDel(Map tag, Map map) {
		Set set = map.entrySet();
		GroupObject item = null;
		MapGroupObject mapItem = null;
		String key = null;
		for (Iterator it = set.iterator(); it.hasNext();) {
			Map.Entry me = (Map.Entry) it.next();
			key = (String) me.getKey();
			mapItem = (MapGroupObject) me.getValue();

			if ((tag != null) && (tag.get(key) != null))
				continue;
			item = new GroupObject();
			item.opType = GroupObject.OPTYPE.DEL;
			item.clientId = mapItem.groupId;
			item.serverId = mapItem.groupType;
			item.headerText = mapItem.groupName;
			// No pending map entry is recorded for deletions; they leave the map when the op-ret
			// reply names them as DEL.
			groupQueue.offer(item);
		}
	}

	private void catchGroupMap(String clientId, int serverId, String groupName,
			long checkSum, OPTYPE opType) {
		MapGroupObject item = new MapGroupObject();
		item.groupId = clientId;
		item.checksum = checkSum;
		item.groupName = groupName;

		// The server id is kept only for MDF and DEL; for ADD, groupType stays at the
		// MapGroupObject default.
		if ((opType == GroupObject.OPTYPE.MDF)
				|| (opType == GroupObject.OPTYPE.DEL)) {
			item.groupType = serverId;
		}

		if (null == groupMapById) {
			groupMapById = new HashMap();
		}

		// A later call for the same client id replaces the earlier pending entry.
		groupMapById.put(clientId, item);
	}

	private Group getUploadData(ArrayList ulist) {
		if (null == packageModel) {
			packageModel = new PackageModel();
		}

		return packageModel.packageGroup(ulist);
	}

	private int handleUpdateList(Group dlist) {
		if (null == packageModel) {
			packageModel = new PackageModel();
		}

		// Stays UNPACKAGE_ERROR if unpacking throws.
		int retCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			retCode = packageModel.unpackGroup(dlist);
		} catch (Exception e) {
			Plog.i("GroupDataCtrl", "generateUpdateList() e = "
					+ e.toString());
		}

		if (retCode != IDHW_ERROR_CODE.SUCC.toInt()) {
			return retCode;
		}

		// Additions run first, then modifications, then deletions, each reading its own list
		// filled by unpackGroup.
		exeAdd(packageModel.getmGroupAddList());
		exeMdf(packageModel.getmGroupMdfList());
		exeDel(packageModel.getmGroupDelList());
		
		return IDHW_ERROR_CODE.SUCC.toInt();
	}
	
	private void initDao() {
		if (null == groupDao) {
			// The DAO instance is fetched lazily and reused until clear.
			groupDao = ContactGroupDao.getInstance(BelnoNorUtils.APPLICATION_CONTEXT);
		}
	}

	/**
	 * Drops null or unnamed entries, and entries that match an already-seen group with the same
	 * name by members. It walks from the end so removals don't shift unvisited indices, and seen
	 * groups accumulate in groupsByName until writeBackEnd. Null or empty input returns null.
	 */
	private List removeDuplicatGroup(List list) {
		if ((null == list) || (list.size() == 0)) {
			return null;
		}
		
		if(null == groupsByName) {
			groupsByName = new HashMap();
		}
		
		GroupObject item = null;
		boolean isSame = false;
		List list1 = null;
		for(int i=list.size()-1;i!=0;i--) {
			item = (GroupObject) list.get(i);
			if(item==null || item.headerText==null ) {
				list.remove(i);
				continue;
			}
			
			list1 = (List) groupsByName.get(item.headerText);
			if(null == list1) {
				list1 = new ArrayList();
				list1.add(item);
				groupsByName.put(item.headerText, list1);
				continue;
			}
			
			isSame = false;
			for(Iterator it = list1.iterator();it.hasNext();) {
				GroupObject item1 = (GroupObject) it.next();
				if(isSameGroup(item1, item)) {
					isSame = true;
					break;
				}
			}
			
			if(isSame) {
				list.remove(i);
			} else {
				list1.add(item);
			}
		}
		
		return list;
	}
	
	/**
	 * Two groups count as the same when both member lists are null, both are empty, or they are
	 * equal element by element in order. One null list and one non-null list count as different.
	 */
	private boolean isSameGroup(GroupObject o1,GroupObject o2) {
		if( (null==o1.itemList) && (null==o2.itemList) ) {
			return true;
		} else if( (null!=o1.itemList) && (null!=o2.itemList) ){
			if(o1.itemList.size() != o2.itemList.size()) {
				return false;
			}
			if(o1.itemList.size() == 0) {
				return true;
			}
			if(o1.itemList.equals(o2.itemList)) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Scans linearly for the first map entry whose stored name equals name; a null name returns
	 * null.
	 */
	private MapGroupObject findMapGroupByName(Map map, String name) {
		if (null == name) {
			return null;
		}
		for (Iterator it = map.values().iterator(); it.hasNext();) {
			MapGroupObject m = (MapGroupObject) it.next();
			if ((null != m) && name.equals(m.groupName)) {
				return m;
			}
		}
		return null;
	}

	private void exeAdd(List list) {
		if ((null == list) || (list.size() == 0)) {
			return;
		}
		Plog.i("GroupDataCtrl", "exeAdd() mGroupAddList size = " + list.size());
		
      	if (ismIsFast()) {
      		Map map = mapDataCtrl.getGroupMap();
			if ((null != map) && (map.size() > 0)) {
				Plog.i("GroupDataCtrl", "exeAdd() map size = " + map.size());
				
				// 映射中已存在且校验和一致的分组直接返回成功
				MapGroupObject item = null;
				int length = list.size();
				GroupObject o = null;
				List tempList = new ArrayList();
				// Walks backwards so list.remove(i) doesn't shift entries not yet visited.
				for (int i = length - 1; i >= 0; i--) {
					o = (GroupObject) list.get(i);
					item = findMapGroupByName(map, o.headerText);
					
					// A server-added group that matches a mapped group by name and checksum
					// already exists locally, so it is reported as successful without a DAO write.
					if ((null != item) && (item.checksum == o.getCheckSum())) {
						tempList.add(list.get(i));
						list.remove(i);
					}
				}
				
				// These entries get status-1 op-rets under op type 1 but no map refresh.
				handleOpret(tempList, true, 1);
			}
		}

		if (list.size() > 0) {
			initDao();
			
			List groupList = new ArrayList();
			GroupObject go = null;
			List names = null;
			List cids = null;
			boolean ret = false;
			int length = list.size();
			names = new ArrayList();
			// The backward walk drops unusable entries, while names.add(0, ...) keeps names in the
			// same order as the remaining list, so names.get(i) pairs with list.get(i).
			for (int i = length - 1; i >= 0; i--) {
				go = (GroupObject) list.get(i);
				if ((null == go) || (null == go.headerText)) {
					list.remove(i);
					continue;
				}
				names.add(0, go.headerText);
			}
			
			cids = new ArrayList();
			// The DAO creates the groups and fills cids with their new local ids, one per name.
			ret = groupDao.addGroupNameBatch(names, cids);
			if (!ret) {
				Plog.i("GroupDataCtrl", "exeAdd() false");
				return;
			}
			
			// On a count mismatch ids can't be paired by index, so the batch ends without op-rets
			// or map updates.
			if (names.size() != cids.size()) {
				return;
			}

			length = names.size();
			ContactGroup sg = null;
			for (int i = 0; i < length; i++) {
				go = (GroupObject) list.get(i);

				if ((go == null) || (go.headerText == null) || (cids.get(i) == null)) {
					continue;
				}

				// The new local id replaces the client id that came from the server, so op-rets
				// and map entries use it.
				go.clientId = (String) cids.get(i);
				sg = new ContactGroup();
				sg.setGroupId(go.clientId);
				sg.setGroupName(go.headerText);
				sg.setMemberList(go.itemList);

				groupList.add(sg);
			}

			if ((groupList != null) && (groupList.size() != 0)) {
				ret = groupDao.addContactsToGroup(groupList);
				// Op-rets cover the whole remaining list, with the member-add result as their
				// status.
				handleUpdateOpret(list, ret, 1);
			}
		}
		
		if (null != listener) {
			listener.dataOperateProcess(2, 4, 0, 1, null);
		}
	}

	private void exeMdf(List list) {
		if ((null == list) || (list.size() == 0)) {
			return;
		}
		
		Plog.i("GroupDataCtrl", "exeMdf() mGroupMdfList size = " + list.size());
		
		initDao();
		
		groupDao.readAllGroups();
		
		// Maps each clientId to its local member list, taken as a snapshot before any change.
		Map localMap = getLocalGroup();
		// With no local groups, nothing is modified and no op-rets are produced.
		if ((null == localMap) || (localMap.size() == 0)) {
			return;
		}

		GroupObject go = null;
		List addList = null;
		List delList = null;
		List newGoupMemberlist = null;
		ContactGroup sg = null;
		List mNameMdfIds = null;
		List mNameValues = null;
		List mMemDelList=null;
		String mNewName = null;
		
		int length = list.size();
		for (int i = length - 1; i >= 0; i--) {	
			go = (GroupObject) list.get(i);
			if ((go == null) || StringUtils.isEmpty(go.clientId)) {
				list.remove(i);
				continue;
			}
			
			// The client id must parse as an integer to look up the current local name.
			mNewName=groupDao.getGroupNameByGroupId(Integer
					.valueOf(go.clientId));
			
			// Only renamed groups are batched; the id and name lists grow in step, so index i of
			// one pairs with index i of the other.
			if((mNewName!=null) && (!mNewName.equals(go.headerText))){//组名和当前不一样
				if (mNameMdfIds == null) {
					mNameMdfIds = new ArrayList();
				}
				mNameMdfIds.add(go.clientId);

				if (mNameValues == null) {
					mNameValues = new ArrayList();
				}
				mNameValues.add(go.headerText);
			}
			
			newGoupMemberlist = new ArrayList();
			mMemDelList = new ArrayList();					
			// Splits the member differences for this group into additions and removals.
			compareGroup(go.itemList, (List) localMap.get(go.clientId), newGoupMemberlist,mMemDelList);
			if((newGoupMemberlist!=null) && (newGoupMemberlist.size()!=0)){
				sg = new ContactGroup();
				sg.setGroupId(go.clientId);
				sg.setMemberList(newGoupMemberlist);
				
				if (addList == null) {
					addList = new ArrayList();
				}
				addList.add(sg);				
			} 
			
			if((mMemDelList!=null) && (mMemDelList.size()!=0)){
				sg = new ContactGroup();
				sg.setGroupId(go.clientId);
				sg.setMemberList(mMemDelList);
				
				if (delList == null) {
					delList = new ArrayList();
				}
				delList.add(sg);				
			} 
		}

		boolean ret = true;
		// Renames run first, then member additions, then removals. A failed rename or add returns
		// without op-rets, while a failed removal is reported through ret.
		if ((mNameMdfIds != null) && (mNameMdfIds.size() != 0)) {
			ret = groupDao.mdfGroupNameBatch(mNameMdfIds, mNameValues);
			if (!ret) {
				return;
			}
		}

		if ((addList != null) && (addList.size() != 0)) {
			ret = groupDao.addContactsToGroup(addList);
			if (!ret) {
				return;
			}
		}
		
		if ((delList != null) && (delList.size() != 0)) {
			ret = groupDao.deleteGroupMember(delList);
		}
		
		// ret stays true when nothing needed changing.
		handleUpdateOpret(list, ret, 2);
	}

	private void exeDel(List list) {
		if ((null == list) || (list.size() == 0)) {
			return;
		}
		
		Plog.i("GroupDataCtrl", "exeDel size" + list.size());

		// 先判断本地是否存在该组
      	if (ismIsFast()) {			
			Map map = mapDataCtrl.getGroupMap();
			if ((null != map) && (map.size() > 0)) {
				int length = list.size();
				GroupObject o = null;
				List tempList = new ArrayList();
				for (int i = length - 1; i >= 0; i--) {
					o = (GroupObject) list.get(i);
					if (null == map.get(o.clientId)) {
						tempList.add(list.get(i));
						list.remove(i);
					} 
				}
				
				handleOpret(tempList, true, 3);
			}
		}

		if (list.size() == 0) {
			return;
		}
		initDao();
		
		Plog.i("GroupDataCtrl", "exeDel() mGroupDelList size = " + list.size());

		List idList = new ArrayList();
		List groupList = new ArrayList();
		GroupObject go = null;
		ContactGroup sg = null;
		int length = list.size();
		// Removing in place and stepping i and length back keeps the forward walk on the next
		// unvisited entry.
		for (int i = 0; i < length; i++) {
			go = (GroupObject) list.get(i);
			if ((go == null) || StringUtils.isEmpty(go.clientId)) {
				list.remove(i);
				i--;
				length--;
				continue;
			}
			idList.add(go.clientId);

			sg = new ContactGroup();
			sg.setGroupId(go.clientId);
			sg.setMemberList(go.itemList);
			
			groupList.add(sg);
		}

		// If filtering leaves nothing, nothing is deleted and no op-rets are produced.
		if ((null == groupList) || (groupList.size() == 0)) {
			return;
		}

		// One DAO result covers the whole batch.
		boolean ret = groupDao.removeGroup(idList);
		handleUpdateOpret(list, ret, 3);
	}

	/**
	 * Records op-rets first, then refreshes the stored map from the database. Both happen even
	 * when ret is false.
	 */
	private void handleUpdateOpret(List list, boolean ret, int optype) {
		if ((null == list) || (list.size() == 0)) {
			return;
		}

		handleOpret(list, ret, optype);
		handleUpdateMap(list, ret, optype);
	}

	/**
	 * Re-reads the listed groups from the database and returns a map of clientId to ContactGroup,
	 * or null when none are found. Client ids must parse as integers.
	 */
	private Map getGroupEntityMap(List list) {
		List groupList = new ArrayList();
		GroupInfo r = null;
		GroupObject go = null;
		for (Iterator it = list.iterator(); it.hasNext();) {
			go = (GroupObject) it.next();
			if (StringUtils.isEmpty(go.clientId)) {
				continue;
			}

			r = new GroupInfo();
			r.setGroupId(Integer.valueOf(go.clientId).intValue());
			r.setGroupName(go.headerText);
			groupList.add(r);
			
		}

		initDao();
		
		List retlist = groupDao.readGroupMemberBatch(groupList);
		if ((retlist == null) || (retlist.size() == 0)) {
			return null;
		}

		Map map = new HashMap();
		ContactGroup sg = null;
		for(Iterator it=retlist.iterator();it.hasNext();) {
			sg = (ContactGroup) it.next();
			map.put(sg.getGroupId(), sg);
		}
		
		return map;
	}

	/**
	 * Appends one OpRetObject per item, with status 1 when ret is true and 2 otherwise. The optype
	 * is 1 from exeAdd, 2 from exeMdf and 3 from exeDel.
	 */
	private void handleOpret(List list, boolean ret, int optype) {
		if (null == opRetObjects) {
			opRetObjects = new ArrayList();
		}
		GroupObject go = null;
		OpRetObject opret = null;

		for (Iterator it = list.iterator(); it.hasNext();) {
			go = (GroupObject) it.next();
			opret = new OpRetObject();
			opret.setClentId(go.clientId);
			opret.setServerId(go.serverId);
			if (ret) {
				opret.setStatus(1);
			} else {
				opret.setStatus(2);
			}
			opret.setOpType(optype);
			opRetObjects.add(opret);
		}
	}

	/**
	 * Brings stored map entries in line with what the database now holds for the listed groups,
	 * then writes the whole map back through mapDataCtrl.
	 */
	private void handleUpdateMap(List list, boolean ret, int optype) {
		initDao();
		
		int groupId = 0;
		String clientsid = null;
		
		Map tag = getGroupEntityMap(list);
		List groupMemberList = null;
		long checkSum = 0;
		MapGroupObject item = null;
		GroupObject go = null;
		// Builds a MapDataCtrl on demand, so the refresh works even if setMapDataCtrl was never
		// called.
		if (mapDataCtrl == null) {
			mapDataCtrl = new MapDataCtrl(accountKey);
		}
		Map map = mapDataCtrl.getGroupMap();
		if (map == null) {
			map = new HashMap();
		}
		
		ContactGroup sg = null;
		for (Iterator it = list.iterator(); it.hasNext();) {
			go = (GroupObject) it.next();
			clientsid = go.clientId;
			groupId = go.serverId;
			
			// Deletions, passed as op type 3, only drop the entry.
			if (optype == 3) {
				map.remove(clientsid);
				
				continue;
			}

			if ((tag == null) || (tag.size() == 0)){
				continue;
			}

			sg = (ContactGroup) tag.get(go.clientId);
			if (sg == null) {
				continue;
			}
			groupMemberList = sg.getMemberList();
			
			// The checksum is recomputed from the stored name and members, matching how a fast
			// sync will compare the group next time.
			checkSum = GroupObject.countCheckSum(sg.getGroupName(), groupMemberList);
			item = (MapGroupObject) map.get(clientsid);
			if (item == null) {
				item = new MapGroupObject();
				item.groupId = clientsid;
				item.groupType = groupId;
				item.groupName = sg.getGroupName();
				item.checksum = checkSum;
				
				map.put(clientsid, item);
			} else {
				item.groupId = clientsid;
				item.groupType = groupId;
				item.groupName = sg.getGroupName();
				item.checksum = checkSum;
			}
			
		}
		
		mapDataCtrl.updateGroupMap(map);
	}
	
	/**
	 * Returns a map of clientId to member list for every local group, or null when there are none.
	 * groupDao must already be initialised, which exeMdf ensures.
	 */
	private Map getLocalGroup() {
		List src = groupDao.getGroupDetails();
		List dest =  groupDao.readGroupMemberBatch(src);
		if ((dest == null) || (dest.size() == 0)) {
			return null;
		}

		Map map = new HashMap();
		ContactGroup sg = null;
		for (Iterator it = dest.iterator(); it.hasNext(); ) {
			sg = (ContactGroup) it.next();
			map.put(sg.getGroupId(), sg.getMemberList());
		}
		return map;
	}
	/**
	 * 比较新旧分组联系人，计算出需要新增和需要移除的元素
	 * @param newGroupList
	 * @param oldGroupList
	 * @param resultAddList
	 * @param resultRemovelist
	 */
	private void compareGroup(List<String> newGroupList,
			List<String> oldGroupList, List<String> resultAddList,
			List<String> resultRemovelist) {

		// Example: old [a,b,c] and new [b,d]. The set starts as {a,b,c}; b is already present so
		// it is not added, then removed, leaving {a,c}; d is new so it goes to resultAddList and
		// is then removed, leaving {a,c}; resultRemovelist gets a and c. When oldGroupList is null
		// or empty, nothing is marked for removal.
		Set<String> remainingSet = new HashSet<String>();

		if ((oldGroupList != null) && (oldGroupList.size() != 0)) {
			for (String entity : oldGroupList) {
				remainingSet.add(entity);
			}
		}

		if ((newGroupList != null) && (newGroupList.size() != 0)) {
			for (String newEntity : newGroupList) {
				if (remainingSet.add(newEntity)) {
					resultAddList.add(newEntity);
				}

				remainingSet.remove(newEntity);
			}
		}

		if ((oldGroupList != null) && (oldGroupList.size() != 0)) {
			for (String removeEntity : remainingSet) {
				resultRemovelist.add(removeEntity);
			}
		}
	}

	/**
	 * Unpacks the server's per-item results, then merges them with groupMapById into the stored
	 * map. On an exception, retCode keeps the last value assigned.
	 */
	private int handleOpRet(Group dlist) {
		int retCode = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
		try {
			retCode = packageModel.unpackOpret(dlist);
			Map map = packageModel.getLocalOpretCidSid();
			Map updateGroupMap = generalGroupMap(groupMapById, map);
			mapDataCtrl.updateGroupMap(updateGroupMap);
		} catch (Exception e) {
			Plog.e("GroupDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
		}
		return retCode;
	}

	/**
	 * Starts from the stored map and applies each server result keyed by id; returns null when
	 * there are no results.
	 */
	private Map generalGroupMap(Map groupMap, Map localMap) {
		if (null == localMap || localMap.size() == 0) {
			return null;
		}

		Map updateGroupMap = mapDataCtrl.getGroupMap();
		if (null == updateGroupMap) {
			updateGroupMap = new HashMap();
		}

		Set set = localMap.entrySet();
		Map.Entry me = null;
		String id = null;
		LocalOpRetObj localOpRetObj = null;
		MapGroupObject item = null;
		MapGroupObject updateItem = null;

		long checkSum = 0;
		String groupName = null;
		for (Iterator it = set.iterator(); it.hasNext();) {
			me = (Map.Entry) it.next();
			id = (String) me.getKey();
			localOpRetObj = (LocalOpRetObj) me.getValue();

			// For an ADD, the pending entry recorded at upload gains the client and server ids
			// from the reply and is inserted.
			if (localOpRetObj.opType == LocalOpRetObj.LocalOpRetObjOpType.ADD) {
				if (null != groupMap) {
					item = (MapGroupObject) groupMap.get(id);
					if (null != item) {
						item.groupId = localOpRetObj.clientId;
						item.groupType = localOpRetObj.serverId;
						updateGroupMap.put(id, item);
					}
				}
			} else if (localOpRetObj.opType == LocalOpRetObj.LocalOpRetObjOpType.MDF) {
				// For an MDF, only the name and checksum are copied, and only when the group
				// already has a stored entry.
				if (null != groupMap) {
					item = (MapGroupObject) groupMap.get(id);
					if (item != null) {
						checkSum = item.checksum;
						groupName = item.groupName;
						updateItem = (MapGroupObject) updateGroupMap.get(id);
						if (null != updateItem) {
							updateItem.checksum = checkSum;
							updateItem.groupName = groupName;
						}
					}
				}
			} else if (localOpRetObj.opType == LocalOpRetObj.LocalOpRetObjOpType.DEL) {
				updateGroupMap.remove(id);
			}
		}

		return updateGroupMap;
	}

	/**
	 * Reverses DataList2Bytes: decrypts with getmKey(), decompresses, then JCE-decodes. Any
	 * Throwable yields null.
	 */
	private Group getDataList(byte[] data) {
		Group ret = null;
		try {
			if (data != null) {
				byte[] decryptData = EncryptTool.decrypt(data, getmKey());
				if (decryptData != null) {
					byte[] decompressData = ByteCompressor.decompress(decryptData);
					if (decompressData != null) {
						JceInputStream is = new JceInputStream(decompressData);
						ret = new Group();
						ret.readFrom(is);
					}
				}
			}

		} catch (Throwable e) {
			Plog.e("GroupDataCtrl", "getDataList() error = " + e.toString());
			return null;
		}
		
		return ret;
	}

	/**
	 * Serialises the Group, compresses it, then encrypts it with getmKey(); a null Group gives
	 * null.
	 */
	private byte[] DataList2Bytes(Group dlist) {
		if (dlist == null) {
			return null;
		}
		byte[] ret = dlist.toByteArray();

		if (ret != null) {
			ret = ByteCompressor.compress(ret);
		}

		byte[] encryptData = EncryptTool.encrypt(ret, getmKey());
		return encryptData;
	}

	@Override
	public int getLastError() {
		return 0;
	}
	
	private Group getOpretDataList() {
		// When there are no results left, END is reported and nothing is sent.
		if (null == opRetObjects || opRetObjects.size() == 0) {
			nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
			return null;
		}
		
		if (null == packageModel) {
			packageModel = new PackageModel();
		}

		Group ret = packageModel.packageOpret(opRetObjects);
		// Clearing after packaging means each result is sent only once.
		opRetObjects.clear();
		
		return ret;
	}

	@Override
	public boolean delAll() {
		initDao();
		
		// Returns true only when the DAO reports more than zero deletions.
		if (groupDao.delAll() > 0) {
			return true;
		}

		return false;
	}

	@Override
	public int writeBackEnd() {
		Plog.i("GroupDataCtrl", "writeBackEnd()");
		groupsByName = null;
		return 0;
	}

	@Override
	public void clear() {
		// Resets session state; mapDataCtrl, accountKey and nextCode are kept.
		groupMapById = null;
		
		packageModel = null;
		groupQueue = null;
		opRetObjects = null;
		listener = null;
		
		groupDao = null;
		groupsByName = null;
	}

	@Override
	public void setMapDataCtrl(IMapDataCtrl mapDataCtrl) {
		// A null argument is replaced by a fresh MapDataCtrl for this account.
		if (null == mapDataCtrl) {
			mapDataCtrl = new MapDataCtrl(accountKey);
		}

		this.mapDataCtrl = mapDataCtrl;
	}
}
