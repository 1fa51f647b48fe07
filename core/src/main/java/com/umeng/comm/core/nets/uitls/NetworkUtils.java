/*
 * Two network helpers: one reads a whole response stream into a UTF-8 string, and one tells
 * whether a path is an http or https address.
 */
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 网络相关的工具方法
 */
public final class NetworkUtils {

    /**
     * 读取输入流的全部内容(UTF-8)，读完后关闭输入流
     */
    public static String convertStreamToString(InputStream is) throws IOException {
        // Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 4 KB reads is decoded whole.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4 * Constants.KB];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed even when read throws, and the IOException still reaches the
            // caller.
            CommonUtils.closeSilently(is);
        }
        return out.toString("UTF-8");
    }

    /**
     * 是否是http或https的网络地址；本地路径、file://等返回false
     */
    public static boolean isUrl(String url) {
        if (url == null) {
            return false;
        }
        // Lower-casing makes the scheme check case-insensitive, so "HTTPS:" counts as well.
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
