package com.tencent.belnonor.sdk.defines;

/**
 * 同步过滤器
 * 
 * 
 */
public abstract class SyncFilter {

	/*
	 * 过滤开启标识
	 */
	protected boolean enableFilter = false;

	/*
	 * 过滤参数
	 */
	protected String[] selectionArguments;

	/**
	 * Null unless a subclass constructor sets it through the protected setter; each shown subclass
	 * sets its own type.
	 */
	protected DataType dataType;

	/**
	 * 过滤开启标识
	 * 
	 * @return true : 开启；false : 关闭。
	 */
	public boolean isEnableFilter() {
		return enableFilter;
	}

	/**
	 * 设置过滤开启标识
	 * 
	 * @param enableFilter
	 *            : true : 开启；false : 关闭。
	 */
	public void setEnableFilter(boolean enableFilter) {
		this.enableFilter = enableFilter;
	}

	/**
	 * 获取过滤参数(待过滤项)
	 * 
	 * @return 过滤参数(待过滤项)
	 */
	public String[] getSelectionArguments() {
		// Null until set; the array is returned by reference, not copied.
		return selectionArguments;
	}

	/**
	 * 过滤参数(待过滤项)
	 * 
	 * @param selectionArguments
	 *            过滤参数
	 */
	public void setSelectionArguments(String[] selectionArguments) {
		// The array is kept by reference, so later edits by the caller change the filter.
		this.selectionArguments = selectionArguments;
	}

	/**
	 * 设置过滤数据类型
	 * 
	 * @param dataType
	 *            过滤数据类型
	 */
	protected void setDataType(DataType dataType) {
		this.dataType = dataType;
	}

	/**
	 * 获取过滤数据类型
	 * 
	 * @return 过滤数据类型
	 */
	public DataType getDataType() {
		return dataType;
	}
}
