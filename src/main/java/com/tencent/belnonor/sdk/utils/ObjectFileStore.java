/*
 * Saves one object to a file and loads it back with standard Java serialization. Both methods log
 * and swallow errors from opening, writing or reading. They still declare IOException because
 * closing the streams in finally can throw.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 通过 java 序列化管理对象的工具方法
 */

public class ObjectFileStore {

    /**
     * <br>
     * 存储对象
     */
    public static void saveObject2(String fileName, Object myOb) throws IOException {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;

        try {
            // The parent directory is ensured for both the path string and the File before the
            // stream opens the file.
            SdkPathUtil.ensureParentDirectory(fileName);// 可能会有文件未来得 及创建导致找不到fileName的情况
            File file = new File(fileName);
            SdkPathUtil.ensureParentDirectory(file);
            // Opening for output truncates any existing file, so a write that fails afterwards can
            // leave it empty or partly written.
            fos = new FileOutputStream(file);

            oos = new ObjectOutputStream(fos);
            oos.writeObject(myOb);
            oos.flush();
        } catch (FileNotFoundException e) {
            Plog.e("SerialzeUtil", "saveObject():" + e.toString());
        } catch (IOException e) {
            Plog.e("SerialzeUtil", "saveObject():" + e.toString());
        } finally {
            if (null != fos) {
                fos.close();
            }
            if (null != oos) {
                oos.close();
            }
        }
    }

    /**
     * 获取对象
     */
    public static Object getObject2(String fileName) throws IOException {
        // Null is returned when the file is missing, when its bytes are not a serialization
        // stream, when the stored class cannot be loaded, or when a null was saved. Callers must
        // cast the result.
        Object obj = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(fileName);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();// 从文件读取
        } catch (StreamCorruptedException e) {
            Plog.e("SerialzeUtil", "getObject():" + e.toString());
        } catch (FileNotFoundException e) {
            Plog.e("SerialzeUtil", "getObject():" + e.toString());
        } catch (IOException e) {
            Plog.e("SerialzeUtil", "getObject():" + e.toString());
        } catch (ClassNotFoundException e) {
            Plog.e("SerialzeUtil", "getObject():" + e.toString());
        } finally {
            if (null != fis) {
                fis.close();
            }
            if (null != ois) {
                ois.close();
            }
        }
        return obj;
    }

}
