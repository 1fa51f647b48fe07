/*
 * Compresses bitmaps into JPEG byte arrays, lowering the quality step by step to approach a size
 * limit.
 */
package com.umeng.comm.core.utils;

import android.graphics.Bitmap;

import com.umeng.comm.core.constants.Constants;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {

    /**
     * 把bitmap压缩为JPEG数据，逐步降低质量直到不超过maxKb(单位KB)，最低质量为10。bitmap为null时返回null。
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, float maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality runs 100, 90, and so on down to 10. The loop stops at 10 even if the data is
        // still over maxKb * KB, so the result can exceed the limit.
        while (out.size() > maxKb * Constants.KB && quality > 10) {
            quality -= 10;
            // reset discards the previous attempt so the buffer holds only the latest compression.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
