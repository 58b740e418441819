/*
 * Static wrappers around TccTeaEncryptDecrypt that add null checks, UTF-8 conversion and Plog
 * error logging. encrypt, decrypt and getKey pass straight through with no checks.
 * decryptBytesToString, encryptString and encryptData return null, rather than throwing, when an
 * argument is null or a conversion fails.
 */
package com.tencent.qqpim.sdk.libs;

import com.tencent.belnonor.sdk.utils.log.Plog;
import com.tencent.tccsync.TccTeaEncryptDecrypt;

public class EncryptTool
{

    public static byte[] encrypt(byte data[], byte key[])
    {
        return TccTeaEncryptDecrypt.encrypt(data, key);
    }

    public static byte[] decrypt(byte data[], byte key[])
    {
        return TccTeaEncryptDecrypt.decrypt(data, key);
    }

    public static byte[] getKey()
    {
        return TccTeaEncryptDecrypt.getKey();
    }

    public static String decryptBytesToString(byte[] data, byte[] key)
    {
        // Either argument null logs and returns null before decrypt is reached.
        if(null == key || null == data)
        {
            Plog.e("EncryptTool", "decryptBytesToString data or key is null");
            return null;
        }
        byte[] decrypted = decrypt(data, key);
        // A null result from decrypt is passed back as null and is not decoded.
        if(null == decrypted)
            return null;
        String result = null;
        try
        {
            // Only this decode is inside the try, so a failed conversion leaves result null, while
            // an exception from decrypt itself reaches the caller.
            result = new String(decrypted, "UTF-8");
        }
        catch(Exception e)
        {
            Plog.e("EncryptTool", (new StringBuilder()).append("decryptBytesToString Bytes to string e = ").append(e.toString()).toString());
        }
        return result;
    }

    public static byte[] encryptString(String data, byte[] key)
    {
        if(null == data || null == key)
        {
            Plog.e("EncryptTool", "encryptStringToBytes data or key is null");
            return null;
        }
        byte[] m_data = null;
        try
        {
            // A failed conversion logs and returns null without calling encrypt.
            m_data = data.getBytes("UTF-8");
        }catch(Exception e){
            Plog.e("EncryptTool", (new StringBuilder()).append("encryptString string TO Bytes e = ").append(e.toString()).toString());
            return null;
        }
        return encrypt(m_data, key);
    }

    public static byte[] encryptData(byte[] data, byte[] key)
    {
        if(null == data || null == key)
        {
            Plog.e("EncryptTool", "encrypt data or key null");
            return null;
        }
        // An empty array is returned as the same zero-length instance, without encrypting.
        if(data.length == 0)
        {
            Plog.e("EncryptTool", "encrypt data len is 0");
            return data;
        }
        byte[] encrypted = null;
        try
        {
            // Unlike encryptString, exceptions from encrypt are caught here, logged with the input
            // length, and turned into a null return.
            encrypted = encrypt(data, key);
        }
        catch(Exception e)
        {
            Plog.e("EncryptTool", (new StringBuilder()).append("encrypt data length ").append(data.length).append(", err:").append(e.toString()).toString());
        }
        return encrypted;
    }
}
