package com.tencent.belnonor.sdk.defines;

/**
 * 同步消息定义
 * 
 *
 */
public interface ISyncMsgDef 
{
	/*
	 * Sync系列
	 */
	/** 全量同步开始 */
	public static final int ESTATE_SYNC_ALL_BEGIN = 0x2000;
	/** 双空间数据异常检测时，同步引擎内部状态上报 */
	public static final int ESTATE_SYNC_MAP_SHARE_CHECK_BEGIN = 0x2001;
	/** 双空间数据异常检测时，同步引擎内部状态上报 */
	public static final int ESTATE_SYNC_MAP_SHARE_CHECK_END = 0x2002;
	/** 全量同步进度变化通知 */
	public static final int ESTATE_SYNC_PROGRESS_CHANGED = 0x2003; //8195
	/** 联系人传输开始 */
	public static final int ESTATE_SYNC_DATASYNC_ALL_BEGIN = 0x2004; //8196
	/** 单步同步开始 */
	public static final int ESTATE_SYNC_SINGLE_BEGIN = 0x2005; //8197
	/** 清除数据开始 */
	public static final int ESTATE_SYNC_CLEAR_DATA_BEGIN = 0x2006; //8198
	/** 清除数据进度改变消息 */
	public static final int ESTATE_SYNC_CLEAR_DATA_CHANGE = 0x2007; //8199
	/** 清除数据结束 */
	public static final int ESTATE_SYNC_CLEAR_DATA_END = 0x2008; //8200
	/** 扫描开始 */
	public static final int ESTATE_SYNC_SCAN_BEGIN = 0x2009; //8201
	/** 扫描结束 */
	public static final int ESTATE_SYNC_SCAN_FINISHED = 0x2010; //8208
	/** 生成缩略图开始 */
	public static final int ESTATE_SYNC_THUMBNAIL_BEGIN = 0x2011; //8209
	/** 缩略图进度变化通知 */
	public static final int ESTATE_SYNC_THUMBNAIL_PROGRESS_CHANGED = 0x2012; //8210
	/** 缩略图生成结束 */
	public static final int ESTATE_SYNC_THUMBNAIL_FINISHED = 0x2013; //8211
	/** 单步同步结束 */
	public static final int ESTATE_SYNC_SINGLE_FINISHED = 0x2014; //8212
	/** 联系人排序开始 */
	public static final int ESTATE_SYNC_DATA_REARRANGEMENT_BEGIN = 0x2015; //8213
	/** 联系人排序完成 */
	public static final int ESTATE_SYNC_DATA_REARRANGEMENT_FINISHED = 0x2016; //8214
	/** 联系人传输结束 */
	public static final int ESTATE_SYNC_DATASYNC_ALL_FINISHED = 0x2017; //8215
	/** 全量同步结束 */
	public static final int ESTATE_SYNC_ALL_FINISHED = 0x2018; //8216
	/** 上传联系人基础数据 */
	public static final int ESTATE_SYNC_DATASYNC_UPLOAD_CONTACT_BASEDATA = 0x2019; //8217
	/** 下载联系人基础数据 */
	public static final int ESTATE_SYNC_DATASYNC_DOWNLOAD_CONTACT_BASEDATA = 0x2020; //8224
	/** 同步联系人图片过程中，上传图片 */
	public static final int ESTATE_SYNC_DATASYNC_UPLOAD_CONTACT_PHOTO = 0x2021; //8225
	/** 同步联系人图片过程中，下载图片 */
	public static final int ESTATE_SYNC_DATASYNC_DOWNLOAD_CONTACT_PHOTO = 0x2022; //8226
}
