/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip Deflater and
 * Inflater. Output is moved in 1024-byte chunks into a growing ByteArrayOutputStream. compress and
 * decompress only forward to zip and unzip. Errors are logged rather than thrown, so callers get
 * whatever bytes were produced before the failure, possibly an empty array.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * 
 * byte[]而非文件方式的压缩解压
 *
 */
public class ByteCompressor {

	/**
	 * <br>解压缩Byte
	 *
	 * 
	 */
    public static byte[] unzip(byte[] b) {
        // A null array throws before the try block is reached, so it is not caught here.
        Inflater dcompresser = new Inflater();
        dcompresser.setInput(b);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        byte[] buf = new byte[1024];
        try {
            while (!dcompresser.finished()) {
                int count = dcompresser.inflate(buf);
                // Without this exit, a truncated stream or one that asks for a preset dictionary
                // would never reach finished(), and the loop would spin forever producing zero
                // bytes.
                if (count == 0 && (dcompresser.needsInput() || dcompresser.needsDictionary())) {
                    break; // 输入不完整时停止
                }
                bos.write(buf, 0, count);
            }
            bos.close();
        } catch (IOException e) {
            Plog.e("ZipUtil", "unZip Byte[] " + e.getMessage());
        } catch (DataFormatException e) {
            Plog.e("ZipUtil", "unZip Byte[] " + e.getMessage());
        }
        return bos.toByteArray();
    }

	/**
	 * <br>压缩Byte
	 *
	 * 
	 */
    public static byte[] zip(byte[] b) {
        Deflater compresser = new Deflater();
        compresser.setLevel(Deflater.BEST_COMPRESSION);
        compresser.setInput(b);
        // finish() must come before the loop; otherwise finished() never turns true and deflate
        // keeps waiting for more input.
        compresser.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        try {
            byte[] buf = new byte[1024];
            while (!compresser.finished()) {
                int count = compresser.deflate(buf);
                bos.write(buf, 0, count);
            }
            bos.close();
        } catch (Exception e) {
            Plog.e("ZipUtil", "zip Byte[] " + e.getMessage());
        }
        return bos.toByteArray();
    }

	/**
	 * <br>同 unzip
	 */
    public static byte[] decompress(byte[] b) {
        return unzip(b);
    }

	/**
	 * <br>同 zip
	 */
    public static byte[] compress(byte[] b) {
        return zip(b);
    }
}
