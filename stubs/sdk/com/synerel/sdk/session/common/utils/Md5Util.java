// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a byte array as 32 lower-case hex digits. */
public class Md5Util {

    public static String makeMd5Sum(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
