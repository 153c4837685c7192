/*
 * Computes SHA-1 or MD5 digests of a byte array and renders them as lowercase hex through one
 * shared converter. Both return null for null input or when the digest algorithm is unavailable.
 */
package com.synerel.vsoutdoors.utils;

import java.security.NoSuchAlgorithmException;

public class EnctryptUtils {

	/**
	 * 使用SHA-1算法求指定的内容srcContent的摘要
	 * 
	 * @param srcContent
	 * @return 返回指定内容的摘要
	 */
	public static String makeSha1Sum(byte[] srcContent) {
		java.security.MessageDigest digestEngine = null;
		String hexData = null;
		if (srcContent == null)
			return null;
		try {
			digestEngine = java.security.MessageDigest.getInstance("SHA-1");
			digestEngine.update(srcContent);
			hexData = bytes2Hex(digestEngine.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		return hexData;
	}

	/**
	 * 使用MD5算法求指定的内容srcContent的摘要
	 * 
	 * @param srcContent
	 * @return 返回指定内容的摘要
	 */
	public static String makeMd5Sum(byte[] srcContent) {
		java.security.MessageDigest digestEngine = null;
		String hexData = null;
		if (srcContent == null)
			return null;
		try {
			digestEngine = java.security.MessageDigest.getInstance("MD5");
			digestEngine.update(srcContent);
			hexData = bytes2Hex(digestEngine.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		return hexData;
	}

	private static String bytes2Hex(byte[] byteArray) {
		StringBuffer strBuf = new StringBuffer();
		int bytelength = byteArray.length;
		for (int i = 0; i < bytelength; i++) {
			// Integer.toHexString of b & 0xFF gives a single digit only for 0-15, so those values
			// get a leading zero: 0x0A becomes "0a". Negative bytes map to 128-255 and already
			// give two digits, so -1 becomes "ff".
			if (byteArray[i] >= 0 && byteArray[i] < 16)
				strBuf.append("0"); // 小于16时前面补一个0
			strBuf.append(Integer.toHexString(byteArray[i] & 0xFF));
		}
		return strBuf.toString();
	}
}
