/*
 * Computes a file's MD5 digest as a 32-character lowercase hex string, feeding the file to the
 * digest in chunks so memory use stays bounded. It returns an empty string for a null file or on
 * any I/O or algorithm error.
 */
package com.evretec.smartposapi.systemupdate.util;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 分段读入文件字节流，分段交给MD5算法，最终得到文件的整体MD5摘要，避免一次性读入整个文件占用过多内存。
 */
public class RandomAccessFileMd5 {

	/**
	 * 计算文件的MD5摘要
	 * 
	 * @param file 文件
	 * @return 32位十六进制MD5字符串，文件为null或出现异常时返回空字符串
	 */
	public static String getFileMd5(File file) {
		MessageDigest messageDigest;
		RandomAccessFile fragment = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			if (file == null) {
				return "";
			}
			fragment = new RandomAccessFile(file, "r");

			// 10485760 bytes is 10 MiB, the most file data held in memory at once.
			byte[] buffer = new byte[10485760];
			int readLen = 0;
			while ((readLen = fragment.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, readLen);

				Log.d("---->", readLen + "");
			}
			byte[] bytes = messageDigest.digest();
			// BigInteger drops leading zero digits, so a digest starting with byte 0x0a gives 31
			// characters; the loop pads it back to 32.
			String md5 = new BigInteger(1, bytes).toString(16);
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}
			// 返回md5摘要
			return md5;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fragment != null) {
				try {
					fragment.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}
}
