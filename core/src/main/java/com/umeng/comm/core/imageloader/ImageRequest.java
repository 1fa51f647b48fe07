/*
 * Describes one image load: the URL, a weak link to the target view, the display option and the
 * size to decode at, with the URL's MD5 as cache key. Equality and hash use only the URL, so
 * requests for one URL from different views are equal, which is how ImageLoader groups them.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Point;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.utils.Md5Helper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageRequest {

	// 目标图片的下载路径
	private String url = "";
	// 需要加载到view中的显示的尺寸
	private Point size = null;
	// 图片加载用户回调
	private UMImageLoader.ImageLoadingListener listener = null;
	// 是否加载原图,即未裁剪的图片
	public boolean requestOrigin = false;
	// 图片任务的key
	public String cacheKey = "";

	ImgDisplayOption option;
	// 图片加载的目标view的引用
	public Reference<ImageView> imageView;

	public ImageRequest(String url, ImageView imageView, ImgDisplayOption option) {
		this.url = url;
		// Weak, so a queued request doesn't keep its view alive; get may later return null.
		this.imageView = new WeakReference<ImageView>(imageView);
		this.option = option;
		this.size = measureSize(this.imageView.get(), option);
		this.cacheKey = Md5Helper.toMD5(url);
		this.requestOrigin = option.requestOrigin;
	}

	private Point measureSize(ImageView imageView, ImgDisplayOption option) {
		int width = imageView.getMeasuredWidth();
		int height = imageView.getMeasuredHeight();
		Point size = null;
		// An unmeasured view, with width or height 0, takes the option's default size, e.g. 0 by
		// 300 gives 250 by 250 under a default option.
		if (width == 0 || height == 0) {
			size = option.mDefaultImageSize;
		} else {
			size = new Point(width, height);
		}
		return size;
	}

	public String getUrl() {
		return url;
	}

	public Point getSize() {
		return size;
	}

	public UMImageLoader.ImageLoadingListener getListener() {
		return listener;
	}

	public void setListener(UMImageLoader.ImageLoadingListener listener) {
		this.listener = listener;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		ImageRequest other = (ImageRequest) obj;
		return url.equals(other.url);
	}
}
