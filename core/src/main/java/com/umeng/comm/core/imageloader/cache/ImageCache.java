/*
 * Keeps decoded bitmaps in memory and encoded image bytes on disk, behind one process-wide
 * instance that initCache creates. Callers look in getFromMemory first, then getFromDisk, and
 * store new bitmaps with cacheInMemory. This class has no disk write method, so writers reach the
 * DiskLruCache through getDiskLruCache. If the disk cache fails to open, the memory cache still
 * works and getFromDisk always returns null.
 */
package com.umeng.comm.core.imageloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImageRequest;
import com.umeng.comm.core.imageloader.utils.BitmapDecoder;
import com.umeng.comm.core.utils.Log;

import java.io.File;
import java.io.IOException;

/**
 * 图片的内存缓存(LruCache，占最大内存的1/8)和磁盘缓存(DiskLruCache，位于应用缓存目录下的Constants.FILE_CACHE)。
 * 两级缓存的key都是图片url的小写十六进制MD5，即ImageRequest.cacheKey。
 */
public class ImageCache {

	private static final String TAG = ImageCache.class.getSimpleName();

	private static final long DISK_CACHE_SIZE = 50 * Constants.MB;

	/**
	 * Application Context，initCache时设置
	 */
	public static Context mContext;

	private static ImageCache sInstance;

	private final LruCache<String, Bitmap> mMemoryCache;

	private DiskLruCache mDiskLruCache;

	private ImageCache(Context context) {
		// The limit is counted in bytes, because sizeOf returns each bitmap's byte count. For
		// example, a 256 MB heap limit gives a cache of up to 32 MB of bitmaps.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
		try {
			// Opened with app version 1 and one value per entry, which is why a snapshot's stream
			// index 0 holds the image data.
			mDiskLruCache = DiskLruCache.open(new File(context.getCacheDir(), Constants.FILE_CACHE),
					1, 1, DISK_CACHE_SIZE);
		} catch (IOException e) {
			Log.e(TAG, "### 无法打开磁盘缓存 : " + e.getMessage());
		}
	}

	/**
	 * 初始化缓存，已初始化时只更新mContext
	 */
	public static synchronized void initCache(Context context) {
		mContext = context.getApplicationContext();
		if (sInstance == null) {
			sInstance = new ImageCache(mContext);
		}
	}

	/**
	 * initCache之前返回null
	 */
	public static ImageCache getInstance() {
		return sInstance;
	}

	public Bitmap getFromMemory(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * bitmap为null时不缓存
	 */
	public void cacheInMemory(String key, Bitmap bitmap) {
		if (bitmap != null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	/**
	 * 从磁盘缓存解码请求的图片，按请求的尺寸采样(请求原图时不采样)；没有缓存时返回null
	 */
	public Bitmap getFromDisk(ImageRequest request) {
		if (mDiskLruCache == null) {
			return null;
		}
		final String key = request.cacheKey;
		BitmapDecoder decoder = new BitmapDecoder() {
			@Override
			public Bitmap decodeBitmapWithOption(BitmapFactory.Options options) {
				// The decoder calls this twice when sampling: once for bounds, once for pixels.
				// Each call therefore opens and closes its own snapshot, because a stream that has
				// been read cannot be read again.
				DiskLruCache.Snapshot snapshot = null;
				try {
					snapshot = mDiskLruCache.get(key);
					return snapshot == null ? null
							: BitmapFactory.decodeStream(snapshot.getInputStream(0), null, options);
				} catch (IOException e) {
					return null;
				} finally {
					if (snapshot != null) {
						snapshot.close();
					}
				}
			}
		};
		Point size = request.getSize();
		// lowQuality is always true here, so disk hits are decoded with the default display
		// config.
		return decoder.decodeBitmap(size.x, size.y, request.requestOrigin, true);
	}

	public DiskLruCache getDiskLruCache() {
		return mDiskLruCache;
	}
}
