/*
 * Decodes a bitmap in two passes from a source the subclass provides. A bounds-only pass reads the
 * size, then the real pass uses a power-of-two inSampleSize. decodeBitmapWithOption is therefore
 * called twice per decode, unless the original is requested, and it must be able to read its
 * source again each time.
 */
package com.umeng.comm.core.imageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.comm.core.imageloader.ImgDisplayOption;

/**
 * 按目标尺寸解码图片：先只读取图片的宽高，再以2的幂次采样解码，使结果不小于目标尺寸又不过大。
 * 子类实现decodeBitmapWithOption，从自己的来源(文件、缓存等)按给定的Options解码。
 */
public abstract class BitmapDecoder {

	/**
	 * 按options解码，解码失败返回null。options.inJustDecodeBounds为true时只需填好outWidth和outHeight。
	 */
	public abstract Bitmap decodeBitmapWithOption(BitmapFactory.Options options);

	/**
	 * 按目标尺寸采样，以ARGB_8888解码
	 */
	public Bitmap decodeBitmap(int reqWidth, int reqHeight) {
		return decodeBitmap(reqWidth, reqHeight, false, false);
	}

	/**
	 * @param reqWidth 目标宽度
	 * @param reqHeight 目标高度
	 * @param origin 为true时不采样，解码原图
	 * @param lowQuality 为true时使用ImgDisplayOption.defaultImgConfig(RGB_565)以节省内存
	 * @return 解码失败返回null
	 */
	public Bitmap decodeBitmap(int reqWidth, int reqHeight, boolean origin, boolean lowQuality) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (!origin) {
			options.inJustDecodeBounds = true;
			decodeBitmapWithOption(options);
			options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;
		}
		if (lowQuality) {
			options.inPreferredConfig = ImgDisplayOption.defaultImgConfig;
		}
		return decodeBitmapWithOption(options);
	}

	/**
	 * 最大的2的幂次采样率，使采样后的宽高仍不小于目标宽高
	 */
	private int computeSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		// A zero or negative target means no sampling, so the image is decoded at full size.
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sampleSize;
		}
		// Example: a 4000x3000 image for a 900x600 target doubles to 2 (2000x1500), then to 4
		// (1000x750). It stops there because 4000/8 = 500 < 900, giving 4.
		while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
