package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片加载的Facade，用户可以自己设计图片下载的逻辑。
 * 
 */
public interface UMImageLoader {

	/**
	 * 用户向图片加载类加载图片url时执行。
	 * 
	 * @param url
	 *            请求的图片url
	 * @param imageView
	 *            显示图片的imageview
	 */
	public void displayImage(String url, ImageView imageView);

	/**
	 * 用户向图片加载类加载图片url时执行，并指定图片加载的选项。
	 * 
	 * @param url
	 *            请求的图片url
	 * @param imageView
	 *            显示图片的imageview
	 * @param options
	 *            自定义图片加载时的默认选项
	 */
	public void displayImage(String url, ImageView imageView,
			ImgDisplayOption options);

	/**
	 * 用户向图片加载类加载图片url时执行。 用户指定请求的图片url，并且传入一个回调接口来返回加载结果。
	 * 
	 * @param url
	 *            请求的图片url
	 * @param imageView
	 *            显示图片的imageview
	 * @param options
	 *            自定义Option
	 * @param listener
	 *            自定义回调接口
	 */
	public void displayImage(String url, ImageView imageView,
			ImgDisplayOption options, ImageLoadingListener listener);

    /**
     * 暂停图片加载
     */
    public void pause();

    /**
     * 恢复图片加载
     */
    public void resume();

    /**
     * 停止并且清除加载的图片队列。
     */
    public void reset();


	/**
	 * 图片加载完毕后的回调接口。
	 * 
	 * 
	 */
	public interface ImageLoadingListener {

		/**
		 * 图片开始加载时执行。
		 * 
		 * @param imageUri
		 *            请求的图片地址
		 * @param imageView
		 *            图片呈现的imageview
		 */
		public void onLoadingStarted(String imageUri, View imageView);

		/**
		 * 图片加载失败时执行。
		 * 
		 * @param imageUri
		 *            请求的图片地址
		 * @param imageView
		 *            图片呈现的imageview
		 */
		public void onLoadingFailed(String imageUri, View imageView);

		/**
		 * 图片加载完毕执行。
		 * 
		 * @param imageUri
		 *            请求的图片地址
		 * @param imageView
		 *            图片呈现的imageview
		 * @param loadedImage
		 *            执行加载的结果
		 */
		public void onLoadingComplete(String imageUri, View imageView,
				Bitmap loadedImage);
	}
}
