package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

import android.content.Context;

import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;

import java.util.Map;

/**
 * Data-layer contract for one sync run. hasNext reports the stream state, and getLastError returns
 * one of the IDHW_ERROR_CODE integers.
 */
public interface IDhwDataCtrl {
	
	/**
	 * 错误码
	 */	
	public enum IDHW_ERROR_CODE{
		SUCC(0), // 成功
		RECEIVE_DATA_ERROR(30000),     //接收参数有误
		DATA_TYPE_ERROR(30001),        //数据类型错误
		UNPACKAGE_ERROR(30002),        // 解包错误
		PACKAGE_ERROR(30003),          // 包错误
		ENCRYPT_ERROR(30004),          // 加密错误
		DECRYPT_ERROR(30005),          // 解密错误
		ZIP_ERROR(30005),              // 压缩错误
		UNZIP_ERROR(30005),            // 解压缩错误
		READ_DB_ALLID_NULLORZERO(30006),// 读数据库错误：读到的all_id是空或0
		EXE_DB_ERROR(30007),           // 执行数据库操作有误
		READ_DB_ERROR(30008), 	       // 读数据库错误
		PHOTO_ID_ERROR(30009),
		ERROR_NONE(30010);
		
		private int o;
		/**
		 * toInt returns the number given here, not the ordinal, so reordering the constants leaves
		 * every code unchanged.
		 */
		IDHW_ERROR_CODE(int o){
			this.o = o;
		}
		
		public int toInt(){
			return o;
		}
	}
	
	/**
	 * 数据状态
	 */	
	public enum IDHW_NEXT_CODE{
		/**
		 * These values are set explicitly and skip 2. toInt returns them, so the ordinal must not
		 * be used in their place.
		 */
		DATA_STATUS_POST(0), // 正常数据
		DATA_STATUS_ERROR(1), // 状态错误
		DATA_TATUS_DATANULL(3), // 数据为空
		DATA_STATUS_END(4); // 数据处理完毕
		
		private int e;
		IDHW_NEXT_CODE(int e){
			this.e = e;
		}

		public int toInt(){
			return e;
		}
	}	
	
	/**
	 * 初始化
	 * @param opType 操作类型
	 * @param dataType 数据类型
	 * @param password 密码
	 * @param context 上下文
	 */
	public void init(int opType, int dataType, byte[] password, Context context);
	
	/**
	 * 清空数据
	 */
	public void clear();
	
	/**
	 * 是否需要照片同步
	 * @param isneed
	 */
	public void setIsNeedPhoto(boolean isneed);
	
	/**
	 * 设置操作类型
	 * @param opType
	 */
	public void setOpType(int opType);
	
	/**
	 *  注册接口（数据读写进度）
	 * @param dhwDataListener
	 */
	public void registerListener(IDhwDataListener dhwDataListener);
	
	/**
	 *  获取本地数据流
	 * @param size 一次读取量
	 * @return 本地数据
	 */
	public byte[] getData(int size);
	
	/**
	 * 
	 * @return 获取变更数据
	 */
	public byte[] getOpretData();
	
	/**
	 * 数据回写
	 * @param data 回写数据
	 */
	public int writeBack(byte[] data);
	
	/**
	 * 回写结束
	 */
	public int writeBackEnd();

	/**
	 * 回写本地操作结果
	 */
	public int writeBackOpret(byte[] data);

	/**
	 * 删除所有数据
	 */
	public boolean delAll();
	
	/**
	 * 
	 * @return 返回数据状态
	 */
	public IDHW_NEXT_CODE hasNext();
	
	/**
	 * 
	 * @return 返回错误码
	 */
	public int getLastError();	
	
	/**
	 * 获取本地产品线
	 */
	public int getDataCtrlType();

	/**
	 * 获取本地操作记录
	 */	
	public LocalOperateDetail getLocalOperateDetail();
	
	/**
	 * 获取本地所有照片ID与联系人映射表
	 */	
	@SuppressWarnings("unchecked")
	public Map getLocalPhotoMd52ContactId();
	
	/**
	 * 获取需要本地变更的照片列表
	 */	
	public NeedUpdatePhoto getNeedDownloadPhotoList();

	
	// 对于有map表的数据需要关联的数据通过下面的接口
    @SuppressWarnings("unchecked")
	public void setPhotoMd5(Map map);
    public void setNeedDownloadPhotoList(NeedUpdatePhoto needDownloadPhotoList);
	public void setMapDataCtrl(IMapDataCtrl map);
}
