/*
 * Common base for the data controllers. It holds the batch size, per-round maximum, key and
 * context set by init, along with a type code, a fast flag and one listener. It turns a Group into
 * bytes by serializing, compressing and encrypting with the key, and decodes in the reverse order.
 * The photo methods, hasNext and getLocalOperateDetail return fixed defaults that subclasses may
 * override. The key must be set through init or setmKey before any conversion.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer;

import QQMPS.Group;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.belnonor.sdk.utils.ByteCompressor;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.Map;

/**
 * 数据接入层对象抽象类
 * 主要封装公用方法
 */
public abstract class DhwDataCtrl implements IDhwDataCtrl
{

	private byte[] key = null;
	/**
	 * Stays 1 until init runs; CalllogDataCtrl uses it as the number of ids per DAO query.
	 */
	private int batchNum = 1;
	/**
	 * Stays 1 until init runs; CalllogDataCtrl uses it as the cap on ids read per round.
	 */
	private int maxNum = 1;
	private boolean fast = false;
	private boolean needPhoto = false;

	private Context context = null;

	private IDhwDataListener listener = null;

	private int dataCtrlType = 1;

	private String logTag = "DhwDataCtrl";

	/**
	 * num becomes the per-round maximum returned by getmMaxNum.
	 */
	public void init(int batchNum, int num, byte[] key, Context context)
	{
		setmKey(key);
		this.batchNum = batchNum;
		this.maxNum = num;
		this.context = context;		
	}
	
	public IDHW_NEXT_CODE hasNext()
	{
		return IDHW_NEXT_CODE.DATA_STATUS_POST;
	}

	public void setIsNeedPhoto(boolean needPhoto)
	{
		this.needPhoto = needPhoto;
	}
	
	public void setOpType(int op)
	{
		Plog.i(logTag, "setOpType = " + op);
		// Only 200 and 202 set fast; 201, 213 and 215 act exactly like the default.
		switch (op)
		{
		case 200:
			fast = true;
			break;
		case 202:
			fast = true;
			break;
		case 201:
			fast = false;
			break;
		case 213:
			fast = false;
			break;
		case 215:
			fast = false;
			break;
		default:
			fast = false;
			break;
		}		
	}

	protected int getmMaxNum()
	{
		return maxNum;
	}

	protected int getmBatchNum()
	{
		return batchNum;
	}

	protected boolean ismIsFast()
	{
		return fast;
	}

	protected boolean isNeedPhoto()
	{
		return needPhoto;
	}

	protected Context getContext()
	{
		return context;
	}

	public void setmKey(byte[] key)
	{
		this.key = key;
	}

	public byte[] getmKey()
	{
		return key;
	}

	public LocalOperateDetail getLocalOperateDetail()
	{
		return null;
	}

	public int getDataCtrlType()
	{
		return dataCtrlType;
	}

	protected void setDataCtrlType(int type)
	{
		this.dataCtrlType = type;
	}

	/**
	 * Serializes, compresses, then encrypts with the key; returns null for a null group or a
	 * failed compression, and otherwise returns the encryption result unchanged.
	 */
	protected byte[] dataList2Bytes(Group group)
	{
		if (group != null)
		{
			byte[] byteTmp = ByteCompressor.compress(group.toByteArray());
			if (byteTmp == null)
			{
				return null;
			}
			byteTmp = EncryptTool.encryptData(byteTmp, getmKey());
			if (null != byteTmp)
			{
				Plog.i(logTag, "bytes lenth:" + byteTmp.length);
			}
			return byteTmp;
		}
		return null;
	}

	/**
	 * Reverses dataList2Bytes by decrypting, decompressing, then decoding; any null step or thrown
	 * error gives null, so callers cannot tell empty input from a failed decode.
	 */
	protected Group byte2DataList(byte[] data)
	{
		try
		{
			if (data == null)
			{
				return null;
			}
			byte[] bodyByteTmp = EncryptTool.decrypt(data, getmKey());
			if (bodyByteTmp == null)
			{
				return null;
			}
			byte[] byteCompressor = ByteCompressor.decompress(bodyByteTmp);
			if (byteCompressor == null)
			{
				return null;
			}
			JceInputStream jceis_body = new JceInputStream(byteCompressor);
			Group group = new Group();
			// 读取包头，包体数据
			group.readFrom(jceis_body);
			return group;
		}
		catch (Throwable e)
		{
			Plog.e(logTag, "byte2DataList() error = " + e.toString());
			return null;
		}
	}

	/**
	 * Returns null by default.
	 */
	public Map getLocalPhotoMd52ContactId()
	{
		return null;
	}

	public void setPhotoMd5(Map md5)
	{

	}

	public NeedUpdatePhoto getNeedDownloadPhotoList()
	{
		return null;
	}

	public void setNeedDownloadPhotoList(NeedUpdatePhoto needDownloadPhotoList)
	{

	}

	/* 以下方法处理监听本地数据库相关 */
	public void registerListener(IDhwDataListener mListener)
	{
		// Only one listener is kept; a new registration replaces the previous one.
		this.listener = mListener;
	}

	protected void notice(int job, int step, int totalSize, int doneSize, Object data)
	{
		// With no listener registered, progress reports are dropped.
		if (listener != null)
		{
			listener.dataOperateProcess(job, step, totalSize, doneSize, data);
		}
	}

}
