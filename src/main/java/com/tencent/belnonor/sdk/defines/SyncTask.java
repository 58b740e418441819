/*
 * Holds the settings for one sync task: the data access object, the data type, the operation type
 * and the filter. Each is set and read back through plain accessors with no checks, so a field
 * that is never set stays null or zero.
 */
package com.tencent.belnonor.sdk.defines;

import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.IDao;

/**
 * 同步任务信息封装
 * 
 *
 */
public class SyncTask 
{
    /** 该任务对应的同步数据dao */
	private IDao	dao;
    /** 该次同步对应的数据类型 */
    private int		datatype;
    /** 该次同步的操作方式 */
    private int		operationType;
    /** 该次同步对应的过滤条件 */
    private SyncFilter filter;
    
    
    public IDao getDao() {
		return dao;
	}
	public void setDao(IDao dao) {
		this.dao = dao;
	}
	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}
	public int getDatatype() {
		return datatype;
	}
	public void setOperationType(int operationType) 
	{
		this.operationType = operationType;
	}
	public int getOperationType() 
	{
		return operationType;
	}
	public void setFilter(SyncFilter filter) 
	{
		this.filter = filter;
	}
	public SyncFilter getFilter() 
	{
		return filter;
	}
}
