/*
 * Wraps native encrypt and decrypt routines with input checks and exception logging. It also
 * supplies a default key, fetched from native code and cached in a static field. The one-argument
 * overloads pass that key to the two-argument ones, and errors come back as a null result rather
 * than an exception.
 */
package com.tencent.tccsync;

import com.tencent.qqpim.sdk.utils.LibraryLoader;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * XXTEA加解密，由native层实现
 */
public class TccTeaEncryptDecrypt {

	private static final String TAG = "TccTeaEncryptDecrypt";
	
    static {
        // Loads the native library when the class initializes, before any native method here can
        // be called.
        LibraryLoader.load(SoTool.getLIB_Name(), BelnoNorUtils.APPLICATION_CONTEXT);
    }
    
    /**
     * 加密
     */
    private static native byte[] tccXXTeaEncrypt(byte[] date2, byte[] key);
    
    /**
     * 解密
     */
    private static native byte[] tccXXTeaDecrypt(byte[] date2, byte[] key);

    /**
     * 从jni层获取密钥key
     * @return
     */
    private static native byte[] getXXTccTeaEncryptDecryptKey();
    
    /**
     * 用默认的密钥加密
     * @param date2
     * @return
     */
    public static byte[] encrypt(byte[] date2) { 
    	return encrypt(date2, getKey());
    }
    
    public static byte[] encrypt(byte[] date2, byte[] key) { 
    	// Null or empty input comes back unchanged without reaching native code.
    	if(null == date2 || date2.length == 0) { //把原值返回
    		return date2;
    	} 
    	byte[] enByte2 = null;
        try {
        	// If the native call throws, the exception is logged and the method returns null.
        	enByte2 = tccXXTeaEncrypt(date2, key);
        } catch (Exception ex) {
        	Plog.e(TAG, "tccXXTeaEncrypt error data length " + date2.length);
        	Plog.e(TAG, "tccXXTeaEncrypt error " + ex.getMessage());
        }
        return enByte2;
    }

    
    /**
     * 用默认的密钥解密
     * @param date2
     * @return
     */
    public static byte[] decrypt(byte[] date2) {
    	return decrypt(date2, getKey());
    }
    
    /**
     * @param date2	      要解密的数据
     * @param key             解密密钥 
     * @return 解密后的数据
     */
    public static byte[] decrypt(byte[] date2, byte[] key) { 
    	
    	if(null == date2) {
    		Plog.e(TAG, "decrypt(): data == null");
    		return date2;
    	} else if(date2.length == 0) {
    		Plog.e(TAG, "decrypt(): data.length == 0");
    		return date2;
    	}
    	// Input whose length is not a multiple of 4 gets null before native code sees it. For
    	// example, 10 bytes gives 10 % 4 = 2, so it is rejected.
    	if(date2.length % 4 != 0) {  //4个字节为1组
    		Plog.e(TAG, "decrypt(): data.length " + date2.length);
    		return null;
    	}
        byte[] deByte2 = null;
        try {
        	deByte2 = tccXXTeaDecrypt(date2, key);
        }
        catch (Exception ex) {
        	Plog.e(TAG, "tccXXTeaDecrypt error " + ex.getMessage());
        	Plog.e(TAG, "tccXXTeaDecrypt error data length " + date2.length);
        }
        return deByte2;
    }
    
    private static byte[] cryptKey = null;
    
    /**
     * 获取加密的密钥，当密钥不存在时，会从jni层取，同时在java层存储，以便下次直接使用
     * @return
     */
    
    public static byte[] getKey() {
    	// The key is fetched lazily; if the native call returns null, the next call fetches it
    	// again.
    	if(null == cryptKey){
    		cryptKey = getXXTccTeaEncryptDecryptKey();
    	}
        return cryptKey;
    }
    
}
