package com.evvinix.lorvivo.util.md;

import java.security.MessageDigest;

/**
 * MD5 (32 位小写)
 */
public class MD5Utils {

    public static String getMd5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
