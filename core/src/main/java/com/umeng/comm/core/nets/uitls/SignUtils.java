/*
 * Produces the hex MD5 digest of a string's UTF-8 bytes.
 */
package com.umeng.comm.core.nets.uitls;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名的工具方法
 */
public final class SignUtils {

    /**
     * 计算字符串(UTF-8)的MD5，返回32位小写十六进制字符串
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff treats the byte as unsigned, and %02x pads to two digits: -1
            // prints as "ff" and 10 as "0a", giving 32 characters for 16 bytes.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
