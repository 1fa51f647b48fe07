/*
 * Turns an image file into compressed bytes: compress decodes the file through a BitmapDecoder
 * bounded by Constants.BITMAP_WIDTH and BITMAP_HEIGHT, encodes the bitmap with
 * BitmapUtils.bitmapToBytes under Constants.BITMAP_BYTES_LIMIT, then recycles the decoded bitmap.
 */
package com.umeng.comm.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.utils.BitmapDecoder;
import com.umeng.comm.core.utils.BitmapUtils;

/**
 * 本地图片压缩处理器
 */
public class FileImageCompressor implements ImageCompressor {

    /**
     * 返回处理本地图片的BitmapDecoder
     * @param path
     * @return
     */
    private BitmapDecoder createFileDecoder(final String path) {
    	
        return new BitmapDecoder() {

            @Override
            public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
                return BitmapFactory.decodeFile(path, options);
            }
        };
    }

    @Override
    public byte[] compress(String path) {
    	
        // 获取bitmap
        BitmapDecoder decoder = createFileDecoder(path);
        Bitmap bitmap = decoder.decodeBitmap(Constants.BITMAP_WIDTH, Constants.BITMAP_HEIGHT);
        // 获取图片的byte[]形式的数据(处理过的)
        byte[] data = BitmapUtils.bitmapToBytes(bitmap, Constants.BITMAP_BYTES_LIMIT);
        // recyle bitmap
        recycleBitmap(bitmap);
        // A byte array holds no link to the bitmap, which is why the bitmap can be recycled before
        // the bytes are returned.
        return data;
    }

    private void recycleBitmap(Bitmap bitmap) {
        // Skips a null or already recycled bitmap, so a failed decode passes through here without
        // error.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

}
