/*
 * Decodes a local image at a requested size and turns it upright by its EXIF orientation.
 * loadBitmap checks that the file exists, decodes through a BitmapDecoder over
 * BitmapFactory.decodeFile, reads the rotation and hands both to rotateBitmapByDegree, which swaps
 * in the rotated copy.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;

import com.umeng.comm.core.imageloader.utils.BitmapDecoder;

import java.io.File;
import java.io.IOException;

public class LocalImageLoader {
	
	static LocalImageLoader instance = new LocalImageLoader();
	
	private LocalImageLoader() {}
	
	public static LocalImageLoader getInstance() {
		return instance;
	}
	
	private boolean fileMissing(String path) {
		// A null path is not reported as missing, so it reaches the decoder.
		if (path == null) return false;
		File file = new File(path);
		return !file.exists();
	}
	
	/**
	 * 加载一张本地图片
	 * @param uri
	 * @param size
	 * @return
	 */
	public Bitmap loadBitmap(String uri, Point size) {
		// Uri.parse followed by getPath yields the path part for both a plain path and a file URI.
		final String path = Uri.parse(uri).getPath();
		if(fileMissing(path)){
			return null;
		}
		BitmapDecoder decoder = new BitmapDecoder() {
			@Override
			public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
				return BitmapFactory.decodeFile(path, options);
			}
		};
		Bitmap bitmap = decoder.decodeBitmap(size.x, size.y, false, true);
		// a path that decodes to nothing (a null path among them) has no EXIF to read
		return bitmap == null ? null : rotateBitmapByDegree(bitmap, getExifRotation(path));
	}
	
	/**
	 * Get Exif rotate angle of a image file
	 * 
	 * @param filepath
	 *            - Image file path
	 * 
	 * @return Rotate angle of the image
	 */
	private int getExifRotation(String filepath) {

		int rotate = 0;
		try {
			ExifInterface exif = new ExifInterface(filepath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations map to angles; flips, transposes and unknown values
			// give 0, as does an unreadable file through the IOException catch.
			switch (orientation) {
			// Normal
			case ExifInterface.ORIENTATION_NORMAL:
				rotate = 0;
				break;
			// Rotate 90 degree
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			// Rotate 180 degree
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			// Rotate 270 degree
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			// Unknow
			case ExifInterface.ORIENTATION_UNDEFINED:
				rotate = 0;
				break;
			// Default
			default:
				rotate = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotate;
	}
	
	public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
		if (bitmap == null) return null;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);

		Bitmap result = null;
		try {
			// Filtering is on; a 0 degree matrix can give back the source bitmap itself, which the
			// identity check below keeps from being recycled.
			result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError error) {
			
		}
		// If the copy ran out of memory, the unrotated source is returned unchanged.
		if (result == null) {
			result = bitmap;
		}
		
		// The source is recycled whenever a new bitmap replaced it, so callers must not use the
		// bitmap they passed in afterwards.
		if (bitmap != result) {
			bitmap.recycle();
		}

		return result;
	}
}
