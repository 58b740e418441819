/*
 * Creates the network adapter by reflection: it looks up a class name in a table by a fixed index
 * and instantiates that class as an INetAdapter.
 */
package com.tencent.qqpim.sdk.accesslayer.netadapter;

import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.belnonor.sdk.defines.ClassNameTable;
import com.tencent.belnonor.sdk.defines.NetAdapterClassIndex;
import com.tencent.belnonor.sdk.utils.ClassInstanceBuilder;

/**
 * 
 * 用于实例化特定网络适配器的工厂方法
 */
public class NetAdapterFactory {
	/**
	 * 用于实例化特定网络适配器的工厂方法
	 * @return INetAdapter 网络适配器实例
	 */
	public static final INetAdapter getNetAdapter(){
		 // The cast throws ClassCastException if the created object does not implement
		 // INetAdapter.
		 return (INetAdapter)ClassInstanceBuilder.newInstanceFromString2(
				ClassNameTable.getNetAdapterClassName2(NetAdapterClassIndex.E_CLASS_INDEX_DHWNETADAPTER.getIndex()), null, null);
	}

}
