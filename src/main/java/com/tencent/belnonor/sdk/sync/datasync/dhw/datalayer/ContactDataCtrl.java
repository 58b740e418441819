/*
 * Runs one contact sync session between the local contact database and a server exchange. Local
 * contacts are read from a DAO in slices and compared with the stored client-to-server contact
 * map, or taken as all new in slow mode. The result is queued as add, modify and delete uploads,
 * then packed into compressed, encrypted Group payloads. Server payloads take the reverse path:
 * decrypt, decompress, unpack through PackageModel, then write to the database, which builds
 * per-item results that getOpretData sends back. Server acknowledgements from writeBackOpret merge
 * the cached upload snapshots into the IMapDataCtrl map. Call init, then setMapDataCtrl, before
 * any fast-sync read or write-back, since those paths dereference mapDataCtrl.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.Group;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao.ENUM_IDaoReturnValue;
import com.tencent.qqpim.sdk.commonfoundation.DataDaoFactory;
import com.tencent.belnonor.sdk.defines.TccErrorCode;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_FILTER;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.object.ContactEntity;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDao;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOpRetObj.LocalOpRetObjOpType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.MapContactObject.ContactOpType;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedDownloadPhoto.OP_TYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.UploadIEntityObj.OPTYPE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util.PackageModel;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.OpRetObject;
import com.tencent.belnonor.sdk.utils.ByteCompressor;
import com.tencent.qqpim.sdk.utils.ByteUtil;
import com.tencent.belnonor.sdk.utils.ContactFilter;
import com.tencent.belnonor.sdk.utils.StringUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ContactDataCtrl extends DhwDataCtrl
{
    /**
     * Created lazily by initDao and set to null by init and clear, so every DAO user calls initDao
     * first.
     */
    private IDao contactDao = null;
    /**
     * Every local contact id, loaded once per session by the first getEntityData call. It is read
     * in slices from currentReadId, and handleNeedDel uses it to find map entries whose contact is
     * gone.
     */
    private List allIds = null;
    /**
     * Pending UploadIEntityObj items in FIFO order. cacheData refills it only when it is empty,
     * and getUploadIEntity drains it.
     */
    private Queue needUploadQueue = null;
    /**
     * An index into allIds for the next id to read, not a contact id.
     */
    private int currentReadId = 0;
    /**
     * Shared by the packing and unpacking paths and created on first use. Unpacked server changes
     * stay here until exeDbUpdate calls clearContactData.
     */
    private PackageModel packageModel = null;
    private IMapDataCtrl mapDataCtrl = null;
    /**
     * Client id to the MapContactObject snapshot of what was queued for upload. A later record for
     * the same id replaces the earlier one, and generalMap merges these into the contact map once
     * the server acknowledges them.
     */
    private Map uploadContactInfoMap = null;
    /**
     * Photo key (photoMd5) to a PhotoObject listing every contact id that shares that key.
     */
    private Map localPhotoMd5ToContactId = null;
    /**
     * Server id to client id, filled after local database writes. getNeedDownloadPhotoList uses it
     * to resolve photo entries that carry only a server id.
     */
    private Map serverIdToClientId = null;
    /**
     * Replaced on each successful handleUpdateList call with the entries PackageModel reports.
     */
    private List needDownloadPhotoList = null;
    /**
     * Per-item results of local writes, waiting for getOpretDataList to pack them. It is cleared
     * after each packing, so each result is sent once.
     */
    private List opRetList = null;
    private int lastError = 0;
    private LocalOperateDetail operateDetail = null;
    /**
     * Contacts dropped by ContactFilter.filterLegal during the current read. getLocalOperateDetail
     * subtracts it from both totals, then resets it.
     */
    private int invalidNum = 0;
    private IDhwDataListener listener = null;
    /**
     * DATA_STATUS_POST after init. It becomes DATA_STATUS_END when the queue is drained after the
     * last slice or no op results remain. It becomes DATA_STATUS_ERROR when getEntityData finds
     * nothing left to read.
     */
    private IDHW_NEXT_CODE nextCode;
    /**
     * Set once the last slice of allIds has been taken, or when there are no ids at all.
     */
    private boolean dbReadEnd = false;
    /**
     * Passed to MapDataCtrl whenever a default map controller has to be built.
     */
    private String ctrlName = null;


    /**
     * Only stores the name. The DAO, the map controller and the session state are set up later by
     * init and setMapDataCtrl.
     */
    public ContactDataCtrl(String ctrlName)
    {
        super();
        super.setDataCtrlType(1);
        this.ctrlName = ctrlName;
    }


    /**
     * Resets the read position, DAO, queue, package model, op results, error and end flag for a
     * new session. Caches such as uploadContactInfoMap, serverIdToClientId,
     * localPhotoMd5ToContactId and mapDataCtrl are kept; only clear() drops them.
     */
    @Override
    public void init(int batchNum, int isFast, byte[] key, Context context)
    {
        super.init(batchNum, isFast, key, context);

        contactDao = null;
        allIds = null;
        needUploadQueue = null;
        currentReadId = 0;
        packageModel = null;
        opRetList = null;

        setLastError(0);
        setIsDbReadEnd(false);

        // A new detail object, so operation counters from an earlier session do not carry into
        // this one.
        operateDetail = new LocalOperateDetail();
        operateDetail.initOperateNum();

        nextCode = IDHW_NEXT_CODE.DATA_STATUS_POST;
    }


    /**
     * Only the latest listener is kept; notice() sends nothing while it is null.
     */
    @Override
    public void registerListener(IDhwDataListener listener)
    {
        this.listener = listener;
    }


    /**
     * needSize is a number of queue items, not bytes. cacheData first reads a new database slice
     * if the queue is empty. Then up to needSize items are polled, packed into a Group, compressed
     * and encrypted. It returns null when nothing is queued or packing fails.
     */
    @Override
    public byte[] getData(int needSize)
    {
        Plog.i("ContactDataCtrl", "getData()");

        cacheData();
        byte data[] = DataList2Bytes(getDataList(getUploadIEntity(needSize)));

        return data;
    }


    /**
     * Packs the accumulated op results. An empty result list returns null and sets nextCode to
     * DATA_STATUS_END.
     */
    @Override
    public byte[] getOpretData()
    {
        return DataList2Bytes(getOpretDataList());
    }


    /**
     * getDataList returns null both for a null payload and for one that failed to decrypt, unzip
     * or parse. A null payload counts as nothing to apply and returns SUCC. A failed payload
     * returns the specific code getDataList stored in lastError.
     */
    @Override
    public int writeBack(byte[] dlist)
    {
        Plog.i("ContactDataCtrl", "writeBack()");
        Group elist = getDataList(dlist);
        if (null == elist)
        {
            Plog.i("ContactDataCtrl", "writeBack() dlist == null");
            if (null != dlist)
            {
                return getLastError();
            }
            return IDHW_ERROR_CODE.SUCC.toInt();
        }

        return handleUpdateList(elist);
    }


    /**
     * Writes whatever is still held in packageModel, which covers batches that stayed below the
     * 200-item threshold in handleUpdateList.
     */
    @Override
    public int writeBackEnd()
    {
        return exeDbUpdate();
    }


    /**
     * A payload that fails to decode reaches handleOpRet as null. unpackOpret then runs inside
     * handleOpRet's try block, and its exception leaves the result at UNPACKAGE_ERROR.
     */
    @Override
    public int writeBackOpret(byte[] dlist)
    {
        Group elist = getDataList(dlist);
        return handleOpRet(elist);
    }


    /**
     * Callers poll this after getData or getOpretData to decide whether to keep requesting data.
     */
    @Override
    public IDHW_NEXT_CODE hasNext()
    {
        return nextCode;
    }


    /**
     * Built during reads with isNeedPhoto set; it is null if no contact with photo data has been
     * read.
     */
    @Override
    public Map getLocalPhotoMd52ContactId()
    {
        return localPhotoMd5ToContactId;
    }


    /**
     * Splits the server's photo entries into a map of photo key to client ids to download, and a
     * list of client ids whose stored photo should be deleted. For example, two ADD entries with
     * key K for server ids 7 and 9, which serverIdToClientId maps to "a" and "b", give {K: ["a",
     * "b"]}, unless the contact map already stores K for one of them. mapDataCtrl must be set
     * whenever the list is non-null.
     */
    @Override
    public NeedUpdatePhoto getNeedDownloadPhotoList()
    {
        Map needAddPhotoList = new HashMap();
        List needDelPhotoList = new ArrayList();

        if (null != needDownloadPhotoList)
        {
            Map map = mapDataCtrl.getContactMap();
            for (NeedDownloadPhoto ndp : (List<NeedDownloadPhoto>) needDownloadPhotoList)
            {
                if (null == ndp)
                {
                    continue;
                }
                
                if (ndp.opType == OP_TYPE.ADD && !StringUtils.isEmpty(ndp.photoMd5))
                {
                    String clientId = ndp.clientId;
                    // Server entries may carry only a server id. serverIdToClientId only knows
                    // contacts written locally in this session, so other entries without a client
                    // id are skipped.
                    if (StringUtils.isEmpty(clientId) && null != serverIdToClientId) 
                    {
                        clientId = (String) serverIdToClientId.get(ndp.serverId);
                    }
                    if (StringUtils.isEmpty(clientId)) {
                        continue;
                    }
                    
                    // No download is needed when the contact map already records the same photo
                    // key for this contact.
                    if (null != map && null != map.get(clientId))
                    {
                        if (null != ((MapContactObject)map.get(clientId)).photoMd5
                                && ((MapContactObject) map.get(clientId)).photoMd5.equals(ndp.photoMd5))
                        {
                            continue;
                        }
                    }

                    // Contacts sharing one photo are grouped under its key, so each photo is
                    // listed once.
                    List contactIds = (List) needAddPhotoList.get(ndp.photoMd5);
                    if (null != contactIds)
                    {
                        contactIds.add(clientId);
                    } else
                    {
                        contactIds = new ArrayList();
                        contactIds.add(clientId);
                        needAddPhotoList.put(ndp.photoMd5, contactIds);
                    }
                }
                
                // Unlike ADD, a DEL entry needs its own clientId, and it is kept only when the map
                // has a photo recorded for that contact.
                if (ndp.opType == OP_TYPE.DEL && null != map && null != ndp.clientId)
                {
                    MapContactObject co = (MapContactObject) map.get(ndp.clientId);
                    if (null != co && null != co.photoMd5)
                    {
                        needDelPhotoList.add(ndp.clientId);
                    }
                }
            }
        }

        NeedUpdatePhoto ret = new NeedUpdatePhoto();
        ret.setNeedAddPhotoList(needAddPhotoList);
        ret.setNeedDelPhotoList(needDelPhotoList);
        return ret;
    }


    @Override
    public int getLastError()
    {
        return this.lastError;
    }


    private void setLastError(int lastErr)
    {
        this.lastError = lastErr;
    }


    /**
     * Both totals exclude contacts rejected by the legality filter. For example, with 100 rows
     * counted before sync, 3 filtered and 105 rows afterwards, it reports before 97, after 102 and
     * invalid 3. invalidNum is then zeroed, so a second call subtracts nothing more.
     */
    @Override
    public LocalOperateDetail getLocalOperateDetail()
    {
        initDao();

        if (null == operateDetail)
        {
            operateDetail = new LocalOperateDetail();
        }

        // This counts rows now in the DAO; totalBeforeSync was stored by getEntityData when the id
        // list was first loaded.
        int totalAfterSync = contactDao.queryNumber() - invalidNum;
        int totalBeforeSync = operateDetail.getTotalBeforeSync() - invalidNum;

        Plog.i("ContactDataCtrl", "before sync " + totalBeforeSync);
        Plog.i("ContactDataCtrl", "after sync " + totalAfterSync);

        operateDetail.setTotalAfterSync(totalAfterSync);
        operateDetail.setTotalBeforeSync(totalBeforeSync);
        operateDetail.setInvalidNum(invalidNum);
        
        invalidNum = 0;

        return operateDetail;
    }


    /**
     * Reading is lazy: a new slice of at most getmMaxNum ids is loaded only after earlier queue
     * items have all been taken.
     */
    private void cacheData()
    {
        if (null == needUploadQueue || 0 == needUploadQueue.size())
        {
            initDao();
            readNeedUploadList();
        }
    }


    private void initDao()
    {
        if (null == contactDao)
        {
            contactDao = DataDaoFactory.getDataDao(1, getContext());
        }
    }


    /**
     * When a read yields nothing in fast mode and reading has ended, deletions are still queued.
     * For example, with no local contacts at all, handleNeedDel queues a DEL for every contact map
     * entry. Slow mode never queues deletions.
     */
    private void readNeedUploadList()
    {
        List elist = getEntityData();
        if (null == elist || 0 == elist.size())
        {
            Plog.i("ContactDataCtrl", "readNeedUploadList() elist == null || elist.size() == 0");
            if (ismIsFast() && isDbReadEnd())
            {
                handleNeedDel();
            }
            return;
        }
        if (null == needUploadQueue)
        {
            needUploadQueue = new LinkedList();
        }
        if (ismIsFast())
        {
            handleFastSync(elist);
        } else
        {
            handleSlowSync(elist);
        }
    }


    /**
     * Slow sync ignores the contact map: each legal entity is queued as ADD with server id 0, and
     * its checksum (plus the photo key when photos are needed) is recorded for later map updates.
     */
    private void handleSlowSync(List eList)
    {
        Plog.i("ContactDataCtrl", "handleSlowSync()");
        
        if (null == eList || 0 == eList.size())
        {
            return;
        }
        UploadIEntityObj uploadIEntity = null;
        if (isNeedPhoto())
        {
            String photoMd5 = null;
            long checkSum = 0;
            for (IEntity iEntity : (List<IEntity>) eList)
            {
                checkSum = iEntity.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                photoMd5 = getPhotoMd5FromIEntity(iEntity);
                catchLocalPhotoMd52ContactId(photoMd5, iEntity.getId());

                uploadIEntity = getUploadIEntity(iEntity, checkSum, 0, photoMd5, OPTYPE.ADD);
                needUploadQueue.offer(uploadIEntity);
                catchUploadContactInfo(iEntity.getId(), checkSum, photoMd5, OPTYPE.ADD);
            }
        } else
        {
            long checkSum = 0;
            for (IEntity iEntity : (List<IEntity>) eList)
            {
                checkSum = iEntity.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                uploadIEntity = getUploadIEntity(iEntity, checkSum, 0, null, OPTYPE.ADD);
                needUploadQueue.offer(uploadIEntity);
                catchUploadContactInfo(iEntity.getId(), checkSum, null, OPTYPE.ADD);
            }
        }
    }


    /**
     * Compares each entity with its contact map entry, keyed by client id. A missing entry gives
     * ADD; a checksum change gives MDF with the stored server id. With photos enabled, equal
     * checksums still give MDF when the photo keys differ, or when only one side has a photo.
     * Equal checksums with equal or absent photos queue nothing.
     */
    private void handleFastSync(List eList)
    {
        Plog.i("ContactDataCtrl", "handleFastSync()");

        if (null == eList || 0 == eList.size())
        {
            return;
        }

        // An empty or null map means there is nothing to compare against, so the slice is handled
        // as slow sync and no deletions are queued.
        Map map = mapDataCtrl.getContactMap();
        if (null == map || 0 == map.size())
        {
            Plog.i("ContactDataCtrl", "readNeedUploadList() mMap == null || mMap.size() == 0");
            handleSlowSync(eList);
            return;
        }

        Plog.i("ContactDataCtrl", "handleFastSync() map num = " + map.size());

        UploadIEntityObj uploadIEntity = null;
        if (isNeedPhoto())
        {
            String photoMd5 = null;
            long checkSum = 0;
            for (IEntity iEntity : (List<IEntity>) eList)
            {
                photoMd5 = getPhotoMd5FromIEntity(iEntity);
                catchLocalPhotoMd52ContactId(photoMd5, iEntity.getId());

                checkSum = iEntity.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                MapContactObject mco = (MapContactObject) map.get(iEntity.getId());
                if (null == mco)
                {
                    uploadIEntity = getUploadIEntity(iEntity, checkSum, 0, photoMd5, OPTYPE.ADD);
                    needUploadQueue.offer(uploadIEntity);
                    catchUploadContactInfo(iEntity.getId(), checkSum, photoMd5, OPTYPE.ADD);
                    continue;
                }
                
                // The checksum uses FILTER_CONTACT_NO_GROUP, so group membership changes alone do
                // not trigger MDF here.
                if (mco.checksum != checkSum)
                {
                    uploadIEntity = getUploadIEntity(iEntity, checkSum, mco.serverId, photoMd5, OPTYPE.MDF);
                    needUploadQueue.offer(uploadIEntity);
                    catchUploadContactInfo(iEntity.getId(), checkSum, photoMd5, OPTYPE.MDF);
                    continue;
                }

                // Both sides have a photo: an upload is needed only when the keys differ. For
                // example, map "ab12" and local "ab12" queues nothing.
                if (null != mco.photoMd5 && null != photoMd5)
                {
                    if (!mco.photoMd5.equals(photoMd5))
                    {
                        uploadIEntity = getUploadIEntity(iEntity, checkSum, mco.serverId, photoMd5, OPTYPE.MDF);
                        needUploadQueue.offer(uploadIEntity);
                        catchUploadContactInfo(iEntity.getId(), checkSum, photoMd5, OPTYPE.MDF);
                    }
                    continue;
                }
                
                // The stored contact had a photo and the local one no longer does, so an MDF is
                // queued with a null photo key and needPhoto stays unset.
                if (null != mco.photoMd5 && null == photoMd5)
                {
                    uploadIEntity = getUploadIEntity(iEntity, checkSum, mco.serverId, photoMd5, OPTYPE.MDF);
                    needUploadQueue.offer(uploadIEntity);
                    catchUploadContactInfo(iEntity.getId(), checkSum, photoMd5, OPTYPE.MDF);
                    continue;
                }
                
                // The photo was added locally since the last sync. For example, map checksum 42
                // with no photo and local checksum 42 with a photo gives MDF.
                if (null == mco.photoMd5 && null != photoMd5)
                {
                    uploadIEntity = getUploadIEntity(iEntity, checkSum, mco.serverId, photoMd5, OPTYPE.MDF);
                    needUploadQueue.offer(uploadIEntity);
                    catchUploadContactInfo(iEntity.getId(), checkSum, photoMd5, OPTYPE.MDF);
                    continue;
                }
            }
        } else
        {
            long checkSum = 0;
            for (IEntity iEntity : (List<IEntity>) eList)
            {
                checkSum = iEntity.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
                MapContactObject mco = (MapContactObject) map.get(iEntity.getId());
                if (null == mco)
                {
                    uploadIEntity = getUploadIEntity(iEntity, checkSum, 0, null, OPTYPE.ADD);
                    needUploadQueue.offer(uploadIEntity);
                    catchUploadContactInfo(iEntity.getId(), checkSum, null, OPTYPE.ADD);
                    continue;
                }
                
                if (mco.checksum != checkSum)
                {
                    uploadIEntity = getUploadIEntity(iEntity, checkSum, mco.serverId, null, OPTYPE.MDF);
                    needUploadQueue.offer(uploadIEntity);
                    catchUploadContactInfo(iEntity.getId(), checkSum, null, OPTYPE.MDF);
                    continue;
                }

            }
        }

        // Deletions are queued once, after the last slice, and are offered behind the adds and
        // modifies already in the queue.
        if (isDbReadEnd())
        {
            handleNeedDel();
        }
    }


    /**
     * A null key or id is ignored. Contacts with identical photo bytes share one PhotoObject, so
     * its contactIds list grows for each of them.
     */
    private void catchLocalPhotoMd52ContactId(String photoMd5, String contactId)
    {
        if (null == photoMd5 || null == contactId)
        {
            return;
        }

        if (null == localPhotoMd5ToContactId)
        {
            localPhotoMd5ToContactId = new HashMap();
        }
        PhotoObject po = (PhotoObject) localPhotoMd5ToContactId.get(photoMd5);
        if (null != po)
        {
            if (null == po.contactIds)
            {
                po.contactIds = new ArrayList();
            }
            po.contactIds.add(contactId);
        } else
        {
            po = new PhotoObject();
            po.photoId = photoMd5;
            po.contactIds = new ArrayList();
            po.contactIds.add(contactId);
            localPhotoMd5ToContactId.put(photoMd5, po);
        }
    }


    /**
     * The server id is set only for MDF and DEL, and the checksum only for ADD and MDF, so an ADD
     * goes out with no server id. The photo is flagged only when a key is given, so an MDF that
     * removes a photo carries no photo.
     */
    private UploadIEntityObj getUploadIEntity(IEntity iEntity, long cheksum, int serverId, String photoMd5,
            OPTYPE op) {
        if (null == iEntity)
        {
            return null;
        }

        UploadIEntityObj ret = new UploadIEntityObj();
        ret.setOpType(op);
        ret.setClentId(iEntity.getId());
        if (op == OPTYPE.MDF || op == OPTYPE.DEL)
        {
            ret.setServerId(serverId);
        }
        
        if (op == OPTYPE.ADD || op == OPTYPE.MDF)
        {
            ret.setChecksum(cheksum);
        }

        if (null != operateDetail)
        {
            if (op == OPTYPE.DEL)
            {
                operateDetail.photoNum++;
            } else if (op == OPTYPE.ADD)
            {
                operateDetail.delNum++;
            }
        }

        ret.setNeedIentity(true);
        ret.setIentity(iEntity);

        if (null != photoMd5)
        {
            ret.setNeedPhoto(true);
            ret.setPhotoMd5(photoMd5);
        }

        return ret;
    }


    /**
     * The entity must be a ContactEntity, or the cast throws. The key is the ByteUtil.toHex text
     * of whatever getPhotoData returns, so two contacts match only when those bytes are identical.
     * No photo data gives null.
     */
    private String getPhotoMd5FromIEntity(IEntity iEntity)
    {
        String mPhotoMd5 = null;
        ContactEntity ce = (ContactEntity) iEntity;
        byte[] photoData = ce.getPhotoData();
        if (null != photoData)
        {
            mPhotoMd5 = ByteUtil.toHex(photoData);
        }
        return mPhotoMd5;
    }


    /**
     * Stores what was uploaded so generalMap can rebuild the map entry after the server
     * acknowledges it. needPhoto is set to false only when a photo key is given, and DEL records
     * are stored with checksum 0.
     */
    private void catchUploadContactInfo(String contactId, long checksum, String photoMd5, OPTYPE op) {
        MapContactObject co = new MapContactObject();
        co.clientId = contactId;
        co.checksum = checksum;

        if (null != photoMd5)
        {
            co.needPhoto = false;
            co.photoMd5 = photoMd5;
        }

        if (op == OPTYPE.ADD)
        {
            co.opType = ContactOpType.ADD;
        } else if (op == OPTYPE.MDF)
        {
            co.opType = ContactOpType.MDF;
        } else if (op == OPTYPE.DEL)
        {
            co.opType = ContactOpType.DEL;
        }

        if (null == uploadContactInfoMap)
        {
            uploadContactInfoMap = new HashMap();
        }
        uploadContactInfoMap.put(contactId, co);
    }


    /**
     * Each contact map entry whose client id is not in allIds gets a DEL carrying its stored
     * client and server ids. allIds is first copied into a HashMap so each lookup is constant
     * time. When allIds is null, as with an empty contact database, every map entry is queued for
     * deletion.
     */
    private void handleNeedDel()
    {
        Plog.i("ContactDataCtrl", "handleNeedDel()");
        Map mMap = mapDataCtrl.getContactMap();
        if (null == mMap)
        {
            return;
        }
        if (null == needUploadQueue)
        {
            needUploadQueue = new LinkedList();
        }
        Set set = mMap.entrySet();
        Map.Entry entry = null;
        UploadIEntityObj uploadIEntity = null;
        Boolean isInDb = false;
        Map contactInDb = new HashMap();
        if (null != allIds && allIds.size() > 0)
        {
            for (String s : (List<String>) allIds)
            {
                contactInDb.put(s, true);
            }
        }

        Plog.i("ContactDataCtrl", "contactInDb size " + contactInDb.size());
        for (Iterator it = set.iterator(); it.hasNext();)
        {
            entry = (java.util.Map.Entry) it.next();
            isInDb = (Boolean) contactInDb.get(entry.getKey());
            if (null == isInDb)
            {
                MapContactObject mco = (MapContactObject) entry.getValue();
                if (null == mco)
                {
                    continue;
                }
                uploadIEntity = new UploadIEntityObj();
                uploadIEntity.setOpType(OPTYPE.DEL);
                uploadIEntity.setClentId(mco.clientId);
                uploadIEntity.setServerId(mco.serverId);
                needUploadQueue.offer(uploadIEntity);

                catchUploadContactInfo(mco.clientId, 0, null, OPTYPE.DEL);
            }
        }
    }


    /**
     * The first call loads all ids and the row count; a mismatch between them is only logged. Each
     * call then reads up to getmMaxNum ids from currentReadId in chunks of getmBatchNum. For
     * example, with 250 ids, a max of 100 and a batch of 40, the first call reads 0-40, 40-80 and
     * 80-100. The third call reads 200-240 and 240-250 and sets dbReadEnd.
     */
    public List getEntityData()
    {
        // 如果没有allID
        if (null == allIds)
        {
        	initDao();
        	allIds = contactDao.getAllEntityId(null, false);
            if (null == allIds || 0 == allIds.size())
            {
                Plog.i("ContactDataCtrl", "getEntityData() mAllId == null || mAllId.size() == 0");
                // With no ids the read ends at once, which lets fast mode go straight to queuing
                // deletions in readNeedUploadList.
                notice(2, 0, 0, null);

                setLastError(IDHW_ERROR_CODE.READ_DB_ALLID_NULLORZERO.toInt());
                setIsDbReadEnd(true);
                return null;
            }
            
            int allSize = allIds.size();
            int contactNumByQueryNum = contactDao.queryNumber();
            // Filtered counts start from zero for each new id list.
            invalidNum = 0;
            if (null != operateDetail)
            {
                operateDetail.setTotalBeforeSync(contactNumByQueryNum);
            }
            Plog.i("ContactDataCtrl", "getEntityData() allSize=" + allSize
                    + " contactNumByQueryNum=" + contactNumByQueryNum);
            if (allSize != contactNumByQueryNum)
            {
                Plog.e("ContactDataCtrl", "getEntityData() error occur allSize=" + allSize
                        + " contactNumByQueryNum=" + contactNumByQueryNum);
            }
            notice(0, allIds.size(), 0, null);
        }

        int allIdSize = allIds.size();
        Plog.i("ContactDataCtrl", "getEntityData() allIdSize = " + allIdSize);

        int maxNum = getmMaxNum();
        int batchNum = getmBatchNum();
        List retEntityList = new ArrayList();

        int sourcePos = 0;
        int destPos = 0;
        int readThisTime = 0;
        int totalReadNumThisTime = 0;
        List segmentList = null;
        List eList = null;
        ENUM_FILTER filter = ENUM_FILTER.FILTER_CONTACT_NO_PHOTO;
        if (allIdSize - currentReadId > 0)
        {
            Plog.i("ContactDataCtrl", "getEntityData() remain = " + (allIdSize - currentReadId));

            sourcePos = currentReadId;
            // Capping each call at maxNum bounds the memory used by one queue refill.
            if (allIdSize - currentReadId > maxNum)
            {
                totalReadNumThisTime = maxNum;
            } else
            {
                totalReadNumThisTime = allIdSize - currentReadId;
                // The end flag is set before the final slice is queried, so it holds even if that
                // query returns nothing.
                setIsDbReadEnd(true);
            }
            while (totalReadNumThisTime > 0)
            {
                if (totalReadNumThisTime < batchNum)
                {
                    destPos = sourcePos + totalReadNumThisTime;
                } else
                {
                    destPos = sourcePos + batchNum;
                }
                readThisTime = destPos - sourcePos;

                Plog.i("ContactDataCtrl", "mAllId.subList(" + sourcePos + ", " + destPos
                        + ")");
                // subList is a view of allIds from sourcePos (inclusive) to destPos (exclusive);
                // the cast below requires the DAO to be a SYSContactDao.
                segmentList = allIds.subList(sourcePos, destPos);
                if (isNeedPhoto())
                {
                    filter = ENUM_FILTER.FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP;
                } else
                {
                    filter = ENUM_FILTER.FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP;
                }
                eList = ((SYSContactDao)contactDao).queryBatch(segmentList, filter);
                if (null != eList)
                {
                	int size = eList.size();
                    Plog.i("ContactDataCtrl", "getEntityData read = " + size);
                    List l2 = ContactFilter.filterLegal(eList);
                    // Rejected contacts are never queued, but they are still counted so the before
                    // and after totals can exclude them.
                    invalidNum += size - l2.size();
                    Plog.i("ContactDataCtrl", "illegal contact number in this query " + (size - l2.size()));
                    retEntityList.addAll(l2);
                } else
                {
                    Plog.i("ContactDataCtrl", "getEntityData read = null");
                }
                // Positions advance even when the query returned null, so a failed chunk is
                // skipped rather than retried.
                totalReadNumThisTime -= readThisTime;
                currentReadId += readThisTime;
                sourcePos += readThisTime;

                notice(1, allIdSize, destPos, null);
            }
            if (isDbReadEnd())
            {
                notice(2, allIdSize, destPos, null);
            }
        } else
        {
            // Reaching this branch means every id was already read. The call is marked as an error
            // and the next code becomes DATA_STATUS_ERROR.
            Plog.i("ContactDataCtrl", "getEntityData() error : mCurrentReadId = " + currentReadId);
            setLastError(IDHW_ERROR_CODE.EXE_DB_ERROR.toInt());
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_ERROR;
        }

        return retEntityList;
    }


    public boolean isDbReadEnd()
    {
        return dbReadEnd;
    }


    private void setIsDbReadEnd(boolean isDbReadEnd)
    {
        this.dbReadEnd = isDbReadEnd;
    }


    /**
     * Polls at most needNum items. For example, with 5 queued and needNum 3, it returns 3 and
     * leaves 2. The next call returns those 2 and sets DATA_STATUS_END if the database read has
     * ended. An empty queue before the end of the read returns null and leaves nextCode unchanged,
     * so the caller asks again.
     */
    private List getUploadIEntity(int needNum)
    {
        Queue cQueue = getNeedUploadContact();
        if (null == cQueue || 0 == cQueue.size())
        {
            Plog.i("ContactDataCtrl", "getData() no data");
            if (isDbReadEnd())
            {
                nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            }
            return null;
        } else
        {
            Plog.i("ContactDataCtrl", "needUploadContact.size() = " + cQueue.size());

            List iEntityList = new ArrayList();

            int i = 0;
            while (i < needNum && null != cQueue.peek())
            {
                iEntityList.add(cQueue.poll());
                i++;
            }
            if (isDbReadEnd() && cQueue.size() == 0)
            {
                nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            }

            if (iEntityList.size() > 0)
            {
                notice(9, 0, 0, null);
            }

            return iEntityList;
        }

    }


    /**
     * The upload count is raised before packing, so it includes items whose packing later fails.
     * Any Throwable from packageContact yields null.
     */
    private Group getDataList(List iEntityList)
    {
        if (null == iEntityList || 0 == iEntityList.size())
        {
            return null;
        } else
        {
            if (null != operateDetail)
            {
                int uploadNum = operateDetail.getUploadNum();
                operateDetail.setUploadNum(uploadNum + iEntityList.size());
            }
            
            if (null == packageModel)
            {
                packageModel = new PackageModel();
            }

            try
            {
                return packageModel.packageContact(iEntityList);
            } catch (Throwable t)
            {
                return null;
            }
        }

    }


    /**
     * Unpacks server changes into packageModel. A non-SUCC unpack result is returned at once, and
     * nothing is written. When getUpdateTotalNum is below 200 the changes stay in packageModel
     * until a later call or writeBackEnd runs exeDbUpdate. For example, 150 returns SUCC without
     * writing, while 230 writes now.
     */
    private int handleUpdateList(Group elist)
    {
        if (null == packageModel)
        {
            packageModel = new PackageModel();
        }

        int ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try
        {
            ret = packageModel.unpackContact(elist);
        } catch (Exception e)
        {
            Plog.i("ContactDataCtrl", "generateUpdateList() e = " + e.toString());
        }

        if (ret != IDHW_ERROR_CODE.SUCC.toInt())
        {
            return ret;
        }

        needDownloadPhotoList = packageModel.getNeedDownloadPhoto();

        int totalUpdateNum = packageModel.getUpdateTotalNum();
        if (totalUpdateNum < 200)
        {
            return IDHW_ERROR_CODE.SUCC.toInt();
        } else
        {
            return exeDbUpdate();
        }
    }


    /**
     * Adds, modifies and deletes run in that order, and each runs even if an earlier one failed.
     * The ERROR_NONE that an empty list returns is treated as success. packageModel's contact data
     * is cleared whatever the outcome, so failed changes are not retried.
     */
    private int exeDbUpdate()
    {
        if (null == packageModel)
        {
            return IDHW_ERROR_CODE.SUCC.toInt();
        }

        if ((null != packageModel.getAddList() && packageModel.getAddList().size() > 0)
                || (null != packageModel.getMdfList() && packageModel.getMdfList().size() > 0)
                || (null != packageModel.getDelList() && packageModel.getDelList().size() > 0))
        {
            notice(10, 0, 0, null);
        }

        if (null != operateDetail)
        {
            operateDetail.addNum += (null == packageModel.getAddList() ? 0 : packageModel.getAddList().size());
            operateDetail.mdfNum += (null == packageModel.getDelList() ? 0 : packageModel.getDelList().size());
        }

        int retAdd = exeAdd(packageModel.getAddList(), packageModel.getNeedAddContactServerId());
        int retMdf = exeMdf(packageModel.getMdfList(), packageModel.getNeedMdfContactServerId());
        int retDel = exeDel(packageModel.getDelList(), packageModel.getNeedDelContactServerId());

        // Cleared before the result is checked, so a failed batch is not applied again by
        // writeBackEnd.
        packageModel.clearContactData();
        if (retAdd == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()
                || retMdf == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt()
                || retDel == IDHW_ERROR_CODE.EXE_DB_ERROR.toInt())
        {
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        }

        return IDHW_ERROR_CODE.SUCC.toInt();
    }


    /**
     * The entity list and server id list must be non-empty and the same length, or nothing is
     * written. Both lists are changed in place.
     */
    private int exeAdd(List cList, List needServerIdList)
    {
        if ( null == cList|| 0 == cList.size() 
                || null == needServerIdList || needServerIdList.size() != cList.size())
        {
            Plog.i("ContactDataCtrl", "exeAdd() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }
        
        List addIdList = null;
        List addServerIdList = null;
        try
        {
            initDao();
            int size = cList.size();
            Plog.i("ContactDataCtrl", "exeAdd() size = " + size);

            // In fast mode, a server id already in the server-keyed map means the contact exists
            // locally. That item is removed from the batch and reported as succeeded without a
            // database write.
            if (ismIsFast())
            {
                Map map = mapDataCtrl.getContactMapKeyServerId();
                if (null != map && map.size() > 0)
                {
                    // Walking backwards keeps the unvisited indexes valid after each remove(i).
                    for (int i = size - 1; i >= 0; i--)
                    {
                        if (null != map.get(needServerIdList.get(i)))
                        {
                            if (null == addIdList)
                            {
                                addIdList = new ArrayList();
                            }

                            if (null == addServerIdList)
                            {
                                addServerIdList = new ArrayList();
                            }
                            addIdList.add(((IEntity) cList.get(i)).getId());
                            cList.remove(i);
                            addServerIdList.add(needServerIdList.get(i));
                            needServerIdList.remove(i);
                        }
                    }
                    generalOpret(addIdList, addServerIdList, true, 1);
                }
            }
            
            if (cList.size() != 0)
            {
                ArrayList newIdList = new ArrayList();
                int retArray[] = new int[cList.size()];
                // newIdList receives the ids of the inserted rows and retArray a per-item status
                // code; prepareReturnValues pairs them with the remaining server ids by position.
                if (!contactDao.add(cList, newIdList, retArray))
                {
                    return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }
                prepareReturnValues(newIdList, needServerIdList, retArray, 1);
            }
            notice(4, size, size, null);
        } catch (Throwable t)
        {
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        } 

        return IDHW_ERROR_CODE.SUCC.toInt();
    }


    /**
     * Same preconditions as exeAdd. In fast mode, server ids absent from the map have no local
     * contact to update, so those items are inserted instead and reported as modify results
     * (operate 2).
     */
    private int exeMdf(List cList, List needServerIdList)
    {
        if (null == cList || 0 == cList.size() 
                || null == needServerIdList || needServerIdList.size() != cList.size())
        {
            Plog.i("ContactDataCtrl", "exeMdf() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }
        
        List needAddList = null;
        List needAddServerIdList = null;
        try
        {
            initDao();

            int size = cList.size();
            Plog.i("ContactDataCtrl", "exeMdf() size = " + size);

            if (ismIsFast())
            {
                Map map = mapDataCtrl.getContactMapKeyServerId();
                if (null != map && map.size() > 0)
                {
                    for (int i = size - 1; i >= 0; i--)
                    {
                        if (null == map.get(needServerIdList.get(i)))
                        {
                            if (null == needAddList)
                            {
                                needAddList = new ArrayList();
                            }

                            if (null == needAddServerIdList)
                            {
                                needAddServerIdList = new ArrayList();
                            }

                            needAddServerIdList.add(needServerIdList.get(i));
                            needServerIdList.remove(i);
                            needAddList.add(cList.get(i));
                            cList.remove(i);
                        }
                    }
                    
                    if (null != needAddList && needAddList.size() > 0)
                    {
                        ArrayList newClientIdList = new ArrayList();
                        int retArray[] = new int[needAddList.size()];
                        if (!contactDao.add(needAddList, newClientIdList, retArray))
                        {
                            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                        }
                        prepareReturnValues(newClientIdList, needAddServerIdList, retArray, 2);
                    }
                }
            }

            if (cList.size() > 0)
            {
                int retArray[] = new int[cList.size()];
                if (!contactDao.update(cList, retArray))
                {
                    return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }
                // Update results are keyed by each entity's own id; a null entity gives a null id,
                // which catchServerId2ClientId then skips.
                List clientIdList = new ArrayList();
                IEntity iEntity = null;
                for (int i = 0; i < cList.size(); i ++)
                {
                    iEntity = (IEntity) cList.get(i);
                    if (null != iEntity)
                    {
                        clientIdList.add(iEntity.getId());
                    } else
                    {
                        clientIdList.add(null);
                    }
                    
                }
                prepareReturnValues(clientIdList, needServerIdList, retArray, 2);
            }
            notice(4, size, size, null);
        } catch (Throwable t)
        {
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        } 

        return IDHW_ERROR_CODE.SUCC.toInt();
    }


    /**
     * Here cList holds client id strings rather than entities, as the String[] conversion below
     * shows. In fast mode, server ids absent from the map are reported as succeeded without a
     * delete.
     */
    private int exeDel(List cList, List needServerIdList)
    {
        if (null == cList || 0 == cList.size())
        {
            Plog.i("ContactDataCtrl", "exeDel() size = 0");
            return IDHW_ERROR_CODE.ERROR_NONE.toInt();
        }
        
        List needAddList = null;
        List needAddServerIdList = null;
        initDao();

        int size = cList.size();
        Plog.i("ContactDataCtrl", "exeDel() size = " + size);

        try
        {
            if (ismIsFast())
            {
                Map map = mapDataCtrl.getContactMapKeyServerId();
                if (null != map && map.size() > 0)
                {
                    for (int i = size - 1; i >= 0; i--)
                    {
                        if (null == map.get(needServerIdList.get(i)))
                        {
                            if (null == needAddList)
                            {
                                needAddList = new ArrayList();
                            }

                            if (null == needAddServerIdList)
                            {
                                needAddServerIdList = new ArrayList();
                            }

                            needAddList.add(cList.get(i));
                            cList.remove(i);
                            needAddServerIdList.add(needServerIdList.get(i));
                            needServerIdList.remove(i);
                        }
                    }
                    generalOpret(needAddList, needAddServerIdList, true, 3);
                }
            }
            
            if (cList.size() > 0)
            {
                IDao.ENUM_IDaoReturnValue retVal;
                String[] itemIds = (String[]) cList.toArray(new String[cList.size()]);
                // One call deletes the whole batch, so success or failure applies to every item
                // together.
                retVal = contactDao.delete(itemIds);

                if (retVal != IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED)
                {
                    return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
                }
                
                List clientIdList = new ArrayList();
                int retArray[] = new int[cList.size()];
                
                for (int i = 0; i < cList.size(); i++)
                {
                    clientIdList.add(cList.get(i));
                    // Past the check above retVal is ACTION_SUCCEED, so each entry is marked
                    // TCC_ERR_NONE.
                    if (retVal == IDao.ENUM_IDaoReturnValue.ACTION_SUCCEED)
                    {
                        retArray[i] = TccErrorCode.TCC_ERR_NONE.toInt();
                    } else
                    {
                        retArray[i] = TccErrorCode.TCC_ERR.toInt();
                    }
                    prepareReturnValues(clientIdList, needServerIdList, retArray, 3);
                }
            }
            notice(4, size, size, null);
        } catch (Throwable t)
        {
            Plog.e("ContactDataCtrl", "exeDel() " + t.toString());
            StackTraceElement ste[] = t.getStackTrace();
            if (null != ste)
            {
                for (StackTraceElement e : ste)
                {
                    if (null != e)
                    {
                        Plog.e("ContactDataCtrl", e.toString());
                    }
                }
            }
            
            return IDHW_ERROR_CODE.EXE_DB_ERROR.toInt();
        } 

        return IDHW_ERROR_CODE.SUCC.toInt();
    }


    /**
     * The client ids, server ids and codes must all be the same length, or nothing is recorded and
     * the map stays unchanged. Deletes (operate 3) produce results and then drop map entries. Adds
     * and modifies re-read the written contacts for fresh checksums, then produce results and
     * update the map.
     */
    private void prepareReturnValues(List clientIdList, List serverIdList, int[] retArray, int operate)
    {
        if (null == clientIdList || null == serverIdList || null == retArray
                || clientIdList.size() != serverIdList.size() || clientIdList.size() != retArray.length)
        {
            return;
        }

        catchServerId2ClientId(clientIdList, serverIdList);

        if (operate == 3)
        {
            generalOpret(clientIdList, serverIdList, retArray, operate, null);
            delMap(clientIdList, retArray);
        } else
        {
            IEntity[] entityArray = readNewData(clientIdList);
            Map entityMap = new HashMap();
            if (null != entityArray)
            {
                for (IEntity iEntity : entityArray)
                {
                    if (null != iEntity)
                    {
                        // Entities with an empty id cannot be matched back to a client id, so they
                        // are left out of the lookup.
                        if (TextUtils.isEmpty(iEntity.getId()))
                        {
                            continue;
                        }
                        entityMap.put(iEntity.getId(), iEntity);
                    }
                }
            }

            generalOpret(clientIdList, serverIdList, retArray, operate, entityMap);
            saveMap(clientIdList, serverIdList, retArray, entityMap);
        }
    }


    /**
     * Pairs with a null on either side are skipped. A repeated server id keeps the last client id
     * seen.
     */
    private void catchServerId2ClientId(List clientIdList, List serverIdList)
    {
        int size = clientIdList.size();
        if (null == serverIdToClientId)
        {
            serverIdToClientId = new HashMap();
        }
        for (int i = 0; i < size; i++)
        {
            if (null == serverIdList.get(i) || null == clientIdList.get(i))
            {
                continue;
            }
            serverIdToClientId.put(serverIdList.get(i), clientIdList.get(i));
        }
    }


    /**
     * Makes one OpRetObject per item. Status 1 means the write code was TCC_ERR_NONE and, for
     * operates 1 and 2 with a lookup map, the re-read entity was found and its checksum attached.
     * Anything else gives status 2. For example, adds with codes [ok, ok, fail], where the second
     * entity is missing on re-read, give statuses 1, 2, 2 and add one to the add success count.
     */
    private void generalOpret(List idList, List serverIdList, int[] retArray, int operate, Map entityMap)
    {
        Plog.i("ContactDataCtrl", "generalOpret()");
        if (null == opRetList)
        {
            opRetList = new ArrayList();
        }

        if (null == operateDetail)
        {
            operateDetail = new LocalOperateDetail();
        }

        OpRetObject oro = null;
        int size = idList.size();
        int succNum = 0;
        for (int i = 0; i < size; i++)
        {
            oro = new OpRetObject();
            oro.setOpType(operate);
            oro.setClentId((String) idList.get(i));
            // The server id list must hold Integer values, or this cast throws.
            oro.setServerId((Integer) serverIdList.get(i));
            if (retArray[i] == TccErrorCode.TCC_ERR_NONE.toInt())
            {
                oro.setStatus(1);
                succNum++;
                if (operate == 1 || operate == 2)
                {
                    if (null != entityMap)
                    {
                        IEntity item = (IEntity) entityMap.get(idList.get(i));
                        if (null != item)
                        {
                            oro.setCheckSum(item.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP));
                        } else
                        {
                            oro.setStatus(2);
                            succNum --;
                        }
                    }
                }
            } else
            {
                oro.setStatus(2);
            }

            opRetList.add(oro);
        }

        if (null != operateDetail)
        {
            if (operate == 1)
            {
                int addSuccNum = operateDetail.getAddSuccCount() + succNum;
                operateDetail.setAddSuccCount(addSuccNum);
            } else if (operate == 2)
            {
                int mdfSuccNum = operateDetail.getMdfSuccCount() + succNum;
                operateDetail.setMdfSuccCount(mdfSuccNum);
            } else if (operate == 3)
            {
                int delSuccNum = operateDetail.getDelSuccCount() + succNum;
                operateDetail.setDelSuccCount(delSuccNum);
            }
        }
    }


    /**
     * Records items that were settled without a database write, all with the same status and no
     * checksum. Null lists record nothing, and the success counters in operateDetail are not
     * changed.
     */
    private void generalOpret(List idList, List serverId, boolean isAddSucc, int opType)
    {
        if (null == idList || null == serverId)
        {
            return;
        }
        if (null == opRetList)
        {
            opRetList = new ArrayList();
        }

        OpRetObject oro = null;
        int size = idList.size();
        for (int i = 0; i < size; i++)
        {
            oro = new OpRetObject();
            oro.setOpType(opType);
            oro.setClentId((String) idList.get(i));
            oro.setServerId((Integer) serverId.get(i));
            if (isAddSucc)
            {
                oro.setStatus(1);
            } else
            {
                oro.setStatus(2);
            }
            opRetList.add(oro);
        }
    }


    /**
     * Uses the String[] overload of queryBatch; a null id list gives null, which
     * prepareReturnValues treats as no entities found.
     */
    private IEntity[] readNewData(List clientIdList)
    {
        String[] itemIds = null;
        if (null != clientIdList)
        {
            itemIds = (String[]) clientIdList.toArray(new String[clientIdList.size()]);
        }
        IEntity[] newEntityArray = null;
        if (null != itemIds)
        {
            newEntityArray = contactDao.queryBatch(itemIds);
        }
        return newEntityArray;
    }


    /**
     * retArray is not read here: an entry is saved whenever its re-read entity is found with a
     * non-null id and a non-zero checksum. An existing map entry gets the new server id and
     * checksum and has needPhoto set; otherwise a new entry is added. The whole map is then pushed
     * back to mapDataCtrl.
     */
    private void saveMap(List clientIdList, List serverIdList, int[] retArray, Map entityMap)
    {
        Plog.i("ContactDataCtrl", "saveMap()");
        int size = 0;
        if (null != clientIdList)
        {
            size = clientIdList.size();
        }
        int serverIdSize = 0;
        if (null != serverIdList)
        {
            serverIdSize = serverIdList.size();
        }
        if (size != serverIdSize)
        {
            return;
        }

        IEntity updateEntity;
        long checksum = 0;
        Map contactMap = mapDataCtrl.getContactMap();

        String id = null;

        for (int i = 0; i < size; i++)
        {
            if (null == entityMap) 
            {
                continue;
            }
            
            updateEntity = (IEntity) entityMap.get(clientIdList.get(i));
            if (null == updateEntity)
            {
                continue;
            }

            id = updateEntity.getId();
            checksum = updateEntity.getCheckSum(ENUM_FILTER.FILTER_CONTACT_NO_GROUP);
            // A zero checksum is skipped, so no map entry is written with checksum 0.
            if (null == id || 0 == checksum)
            {
                continue;
            }

            MapContactObject item = (MapContactObject) contactMap.get(id);
            if (null != item)
            {
                item.serverId = (Integer) serverIdList.get(i);
                item.checksum = checksum;
                item.needPhoto = true;
            } else
            {
                item = new MapContactObject();
                item.clientId = id;
                item.serverId = (Integer) serverIdList.get(i);
                item.checksum = checksum;
                contactMap.put(id, item);
            }
        }

        mapDataCtrl.updateContactMap(contactMap);
    }


    /**
     * Only entries whose delete code is TCC_ERR_NONE and that exist in the map are removed. An
     * empty map returns early, without calling updateContactMap.
     */
    private void delMap(List clientIdList, int[] retArray)
    {
        if (null == clientIdList || null == retArray || clientIdList.size() != retArray.length)
        {
            return;
        }
        Plog.i("ContactDataCtrl", "delMap()");

        Map contactMap = mapDataCtrl.getContactMap();
        if (null == contactMap || 0 == contactMap.size())
        {
            return;
        }
        int arrySize = clientIdList.size();
        for (int i = 0; i < arrySize; i++)
        {
            if (retArray[i] == TccErrorCode.TCC_ERR_NONE.toInt() && null != contactMap.get(clientIdList.get(i))) 
            {
                contactMap.remove(clientIdList.get(i));
            }
        }
        
        mapDataCtrl.updateContactMap(contactMap);
    }


    /**
     * The acknowledgement map is merged into the contact map even when unpacking failed, and the
     * unpack code is returned afterwards.
     */
    private int handleOpRet(Group opRetList)
    {
        if (null == packageModel)
        {
            packageModel = new PackageModel();
        }

        int ret = IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt();
        try
        {
            ret = packageModel.unpackOpret(opRetList);
        } catch (Exception e)
        {
            Plog.e("ContactDataCtrl", "handleOpRet(DataList dlist)" + e.toString());
        }

        Map idSid = packageModel.getLocalOpretCidSid();
        Map lastContactMap = generalMap(uploadContactInfoMap, idSid);
        mapDataCtrl.updateContactMap(lastContactMap);

        return ret;
    }


    /**
     * Applies the server acknowledgements to the contact map. An ADD takes the uploaded snapshot,
     * sets the returned server id and stores it, replacing any entry. An MDF copies the uploaded
     * checksum and photo key into an existing entry only. A DEL removes the entry. For example, an
     * uploaded ADD "c5" with checksum 77, acknowledged with server id 310, becomes map["c5"] with
     * server id 310 and checksum 77. Null acknowledgements return null.
     */
    private Map generalMap(Map uploadContactInfoMap, Map localOpRetCidSid)
    {
        if (null == localOpRetCidSid)
        {
            return null;
        }
        if (null == mapDataCtrl)
        {
            mapDataCtrl = new MapDataCtrl(ctrlName);
        }
        Map mapContact = mapDataCtrl.getContactMap();
        if (null == mapContact)

        {
            mapContact = new HashMap();
        }
        Set< java.util.Map.Entry<String, LocalOpRetObj> > set = localOpRetCidSid.entrySet();
        String clientId = null;
        java.util.Map.Entry entry = null;
        LocalOpRetObj localOpRetObj = null;
        MapContactObject mco = null;
        long checksum = 0;
        String photoMd5 = null;
        for (Iterator it = set.iterator(); it.hasNext();)
        {
            entry = (java.util.Map.Entry) it.next();
            clientId = (String) entry.getKey();
            localOpRetObj = (LocalOpRetObj) entry.getValue();
            if (localOpRetObj.opType == LocalOpRetObjOpType.ADD)
            {
                if (null != uploadContactInfoMap)
                {
                    mco = (MapContactObject) uploadContactInfoMap.get(clientId);
                    if (null != mco)
                    {
                        mco.clientId = clientId;
                        mco.serverId = localOpRetObj.serverId;
                        mapContact.put(clientId, mco);
                    }
                }
            } else if (localOpRetObj.opType == LocalOpRetObjOpType.MDF)
            {
                if (null != uploadContactInfoMap)
                {
                    mco = (MapContactObject) uploadContactInfoMap.get(clientId);
                    if (null != mco)
                    {
                        checksum = mco.checksum;
                        photoMd5 = mco.photoMd5;
                        mco = (MapContactObject) mapContact.get(clientId);
                        if (null != mco)
                        {
                            mco.checksum = checksum;
                            mco.photoMd5 = photoMd5;
                        }
                    }
                }
            } else if (localOpRetObj.opType == LocalOpRetObjOpType.DEL)
            {
                mapContact.remove(clientId);
            }
        }

        return mapContact;
    }


    /**
     * The reverse of DataList2Bytes: decrypt with the session key, decompress, then read a Group
     * from the JCE stream. Each failure stores its own error code and returns null, and any
     * Throwable maps to UNPACKAGE_ERROR.
     */
    private Group getDataList(byte[] data)
    {
        try
        {
            if (null == data)
            {
                setLastError(IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt());
                return null;
            }
            byte[] decryptData = EncryptTool.decrypt(data, getmKey());
            if (null == decryptData)
            {
                setLastError(IDHW_ERROR_CODE.DECRYPT_ERROR.toInt());
                return null;
            }

            byte[] unzippedBytes = ByteCompressor.decompress(decryptData);
            if (null == unzippedBytes)
            {
                setLastError(IDHW_ERROR_CODE.UNZIP_ERROR.toInt());
                return null;
            }

            JceInputStream jis = new JceInputStream(unzippedBytes);
            Group datalist = new Group();
            datalist.readFrom(jis);
            return datalist;
        } catch (Throwable t)
        {
            Plog.e("ContactDataCtrl", "getDataList() error = " + t.toString());
            setLastError(IDHW_ERROR_CODE.UNPACKAGE_ERROR.toInt());
        }

        return null;
    }


    /**
     * Serialises, compresses, then encrypts with the session key; this order must mirror
     * getDataList. A null Group returns null without touching lastError. A compression or
     * encryption failure stores ZIP_ERROR or ENCRYPT_ERROR and returns null.
     */
    private byte[] DataList2Bytes(Group dlist)
    {
        if (null == dlist)
        {
            return null;
        }
        byte[] ret = dlist.toByteArray();

        byte[] zipRetData = ByteCompressor.compress(ret);
        if (null == zipRetData)
        {
            setLastError(IDHW_ERROR_CODE.ZIP_ERROR.toInt());
            return null;
        }

        byte[] encryptedZipRetData = EncryptTool.encrypt(zipRetData, getmKey());
        if (null == encryptedZipRetData)
        {
            setLastError(IDHW_ERROR_CODE.ENCRYPT_ERROR.toInt());
        }

        if (null != encryptedZipRetData)
        {
            Plog.i("ContactDataCtrl", "bytes lenth:" + encryptedZipRetData.length);
        }
        return encryptedZipRetData;
    }


    /**
     * The list is cleared right after packing, so each result is sent only once.
     */
    private Group getOpretDataList()
    {
        if (null == opRetList || 0 == opRetList.size())
        {
            nextCode = IDHW_NEXT_CODE.DATA_STATUS_END;
            return null;
        } else
        {
            if (null == packageModel)
            {
                packageModel = new PackageModel();
            }
            Group opret = packageModel.packageOpret(opRetList);
            opRetList.clear();
            return opret;
        }
    }


    /**
     * The operate code and both counts are passed to the listener unchanged.
     */
    private void notice(int operate, int num1, int num2, Object obj)
    {
        if (null != listener)
        {
            listener.dataOperateProcess(1, operate, num1, num2, obj);
        }
    }


    private Queue getNeedUploadContact()
    {
        return needUploadQueue;
    }


    /**
     * Deletes every local contact through the DAO and returns true only for ACTION_SUCCEED.
     */
    @Override
    public boolean delAll()
    {
        initDao();
        if (contactDao.deleteAll() == ENUM_IDaoReturnValue.ACTION_SUCCEED)
        {
            return true;
        }

        return false;
    }


    /**
     * Also drops the map controller and the listener. init does not restore them, so
     * setMapDataCtrl and registerListener must be called again before the next session.
     */
    @Override
    public void clear()
    {
        contactDao = null;
        allIds = null;
        needUploadQueue = null;
        packageModel = null;
        mapDataCtrl = null;
        uploadContactInfoMap = null;
        localPhotoMd5ToContactId = null;
        serverIdToClientId = null;
        needDownloadPhotoList = null;
        opRetList = null;
        operateDetail = null;
        listener = null;
    }


    /**
     * A null argument is replaced by a default MapDataCtrl built from ctrlName, so mapDataCtrl is
     * non-null after this call.
     */
    @Override
    public void setMapDataCtrl(IMapDataCtrl dataCtrl)
    {
        if (null == dataCtrl)
        {
            dataCtrl = new MapDataCtrl(ctrlName);
        }
        mapDataCtrl = dataCtrl;
    }

}
