/*
 * Computes MD5 digests of a file's bytes or of a string and renders them as lowercase hex, 32
 * characters for the 16-byte digest.
 */
package com.free.launcher3d.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/****************
 * 获取字符数据的MD5的工具类
 */
public class Md5Util {

    /**
     * Returns null for a path that is not a regular file and on any read or digest error; the file
     * is read in 1024-byte chunks.
     */
    public static String fileMd5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        byte buffer[] = new byte[1024];
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            digest = MessageDigest.getInstance("MD5");
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            return null;
        }
        return bytesToHex(digest.digest());
    }

    /**
     * Encodes with the platform default charset; a null param throws inside the try and so returns
     * null.
     */
    public static String stringMd5(String param) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(param.getBytes());
        } catch (Exception e) {
            return null;
        }
        return bytesToHex(digest.digest());
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        final char[] hex = "0123456789abcdef".toCharArray();
        final int N = bytes.length;

        final StringBuilder builder = new StringBuilder(2 * N);
        for (int i = 0; i < N; i++) {
            // Masking before the shift keeps the high nibble in 0..15: byte 0xAB (-85) gives 0xA0
            // >>> 4 = 10, 'a', then 0x0B = 11, 'b'.
            builder.append(hex[(bytes[i] & 0xf0) >>> 4]);
            builder.append(hex[bytes[i] & 0x0f]);
        }
        return builder.toString();
    }
}
