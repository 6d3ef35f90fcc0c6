/*
 * Hex MD5 digests of a string, taken as UTF-8, or of a file's bytes; both return an empty string
 * on any failure.
 */
package com.torbeno.android.agm.lib.base.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class UtilMD5 {

    public static String getStringMD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null string throws inside the try, so it also gives an empty string.
            return toHex(md.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MD5 of a file's bytes, or "" when it cannot be read.
     */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // Reads the file in 8 KB blocks, so a large file is hashed without loading it whole.
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask stops sign extension: byte -1 becomes 255 and prints "ff", and MD5's 16
            // bytes give 32 lowercase characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
