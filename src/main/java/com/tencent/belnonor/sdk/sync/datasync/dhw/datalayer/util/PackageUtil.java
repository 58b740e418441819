/*
 * Static helpers for QQMPS structures, of which only constructContact builds anything: it wraps
 * the given bytes in a new Bundle, or returns null for null input, while every other method
 * returns null for any argument.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.util;

import QQMPS.Chunk;
import QQMPS.Bundle;
import QQMPS.Group;
import QQMPS.Summary;
import QQMPS.Wrapper;

import java.util.Vector;

public class PackageUtil {
	public static Wrapper getPackage(Vector instr){
		
		return null;
	}
	
	public static Group getDataList(Vector instr){
		
		return null;
	}
	
	public static Chunk getCommonData(Vector instr){
		
		return null;
	}
	
	public static Bundle getContact(Vector instr){
		
		return null;
	}
	
	public static Summary getGroup(Vector instr){
		
		return null;
	}
	
	public static QQMPS.Group  constructDataList(){
		
		return null;
	}
	
	public static Bundle constructContact(byte[] instr){
		
		if(instr == null){
			return null;
		}
		Bundle bundle = new QQMPS.Bundle();
		bundle.bytes = instr;
		
		return bundle;
	}
	
}
