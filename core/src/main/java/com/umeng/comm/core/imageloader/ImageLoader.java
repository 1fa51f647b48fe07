/*
 * Loads images into ImageViews through one shared loader. Each display call sets a placeholder and
 * tags the view with the URL, then either answers at once from the memory cache or queues an
 * ImageRequest. A queued request goes to pendingTasks, or to loadingTasks when one for the same
 * URL is already pending, and the Scheduler is asked to dispatch unless the loader is paused. load
 * runs a LoadTask on the thread pool, which tries the disk cache, then a download or a local
 * decode, and posts the bitmap to a ResultHandler. That handler completes the request and every
 * other queued request for that URL, then dispatches more work.
 */
package com.umeng.comm.core.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.scheduler.DefaultScheduler;
import com.umeng.comm.core.imageloader.scheduler.Scheduler;
import com.jakewharton.disklrucache.DiskLruCache;
import com.umeng.comm.core.imageloader.cache.ImageCache;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

public class ImageLoader implements UMImageLoader {

	private static ImageLoader instance = null;

	/**
	 * A fixed pool of processor count plus one threads; getFreeThreadCount reads its core size and
	 * active count.
	 */
	public ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

	/**
	 * Static, so the static ResultHandler can remove finished requests without holding a loader;
	 * as submitRequest fills it, it holds one request per URL.
	 */
	public static  List<ImageRequest> pendingTasks = new ArrayList<ImageRequest>();

	/**
	 * Requests whose URL already had a pending request wait here and get that request's bitmap
	 * through deliverToListeners.
	 */
	public List<ImageRequest> loadingTasks = new ArrayList<ImageRequest>();

	/**
	 * ensureCache re-creates this when it is null, and every use of it is preceded by an
	 * ensureCache call.
	 */
	private ImageCache cache = ImageCache.getInstance();

	/**
	 * Set by pause and resume; while it is true, submitRequest and resumeIfNeeded queue requests
	 * but don't dispatch them.
	 */
	private volatile boolean paused = false;

	/**
	 * Taken once when the singleton is built, so ImgDisplayOption.initDefaultOption must run
	 * before the first getInstance or this stays null.
	 */
	private static ImgDisplayOption defaultOption = null;

	private ImageLoader() {
		initDefaults();
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     */
	@Override
	public void displayImage(String url, ImageView imageView) {
		// Passes defaultDisplayOption, a plain option with no placeholder ids, not the shared
		// common preset.
		displayImage(url, imageView, defaultDisplayOption);
	}

    /**
     * 加载图片
     *
     * @param url
     * @param imageView
     * @param option
     */
	@Override
	public void displayImage(final String url, final ImageView imageView,
                             ImgDisplayOption option) {
		if (option == null) {
			option = defaultOption;
		}
		final ImgDisplayOption displayOption = option;

		displayImage(url, imageView, displayOption, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
				if (imageView == null) {
					Log.d("", "### image view 为空");
                    return;
                }

				// A real bitmap is set only if the view's tag still equals this URL, since the
				// view may have been given another URL in the meantime; a null bitmap always shows
				// the failed resource, whatever the tag.
				if (!isTagEqual(imageView.getTag(), url)
						|| loadedImage == null) {
					if (loadedImage == null) {
						loadedImage = loadResourceBitmap(displayOption.mLoadFailedResId);
					} else {
						return;
					}
				}

				imageView.setImageBitmap(loadedImage);
			}
		});
	}

    /**
     * 加载图片，并通过listener回调加载结果
     *
     * @param url
     * @param imageView
     * @param option
     * @param listener
     */
	@Override
	public void displayImage(String url, ImageView imageView, ImgDisplayOption option, ImageLoadingListener listener) {

		// Returns before touching the view, so a null listener means no placeholder and no tag are
		// set.
		if(listener == null) return;
        //在这里第一次初始化resources
        if(resources==null)resources = imageView.getResources();

		//如果option不为空，且设置了loading或failed图片，提前设置上
		if (option != null) {
			// The loading image takes priority, and the failed image serves as placeholder only
			// when no loading id is set; an id of 0 means unset.
			if (option.mLoadingResId != 0) {
				imageView.setImageResource(option.mLoadingResId);
			} else if (option.mLoadFailedResId != 0) {
				imageView.setImageResource(option.mLoadFailedResId);
			}
		}
		
		// The completion listener compares against this tag, so it must be set before any load can
		// finish, including the synchronous memory hit below.
		imageView.setTag(url);
		listener.onLoadingStarted(url, imageView);

		// The text "null" counts as empty too, and both fail at once without creating a request.
		if (TextUtils.isEmpty(url) || url.equals("null")) {
			//空内容不显示图片
			listener.onLoadingFailed(url, imageView);
			return;
		} else {
			ImageRequest request = new ImageRequest(url, imageView,option);
			// 现在检测下缓存中有没有，加快加载的速度
			ensureCache();
			Bitmap bitmap = cache.getFromMemory(request.cacheKey);
			// On a miss the listener travels with the request into the queue; the memory key is
			// the URL's hash alone, so the requested size plays no part in the lookup.
			if (bitmap == null) {
				// 丢到任务队列去下载
				request.setListener(listener);
				submitRequest(request);
			} else if(bitmap != null && !bitmap.isRecycled()){
				listener.onLoadingComplete(url, imageView, bitmap);
				// A memory hit also completes any queued requests for the same URL and removes
				// them from the queues.
				deliverToListeners(request,bitmap);
			}
		}
	}
	
	/**
	 * 一张图片可能会被多个imageview加载
	 * @param request
	 * @param bitmap
	 */
	private synchronized void deliverToListeners(ImageRequest request,Bitmap bitmap) {
		// Equality is by URL, so every queued request for this URL in either list gets the bitmap,
		// whatever its view.
		if (pendingTasks.contains(request)) {
			deliverToList(request,pendingTasks,bitmap);
		}
		
		if (loadingTasks.contains(request)) {
			deliverToList(request,loadingTasks,bitmap);
		}
	}
	
	private void deliverToList(ImageRequest request,List<ImageRequest> list,Bitmap bitmap) {
		if (!list.contains(request)) {
			return;
		}
		// Removing through the iterator lets each matching request be completed and dropped in one
		// pass.
		Iterator<ImageRequest> it = list.iterator();
		while (it.hasNext()) {
			ImageRequest next = it.next();
			if (next.equals(request)) {
				// Each request gets its own view from its weak reference, which is null if that
				// view is gone.
				next.getListener().onLoadingComplete(next.getUrl(), next.imageView.get(), bitmap);
				it.remove();
			}
		}
	}

	private void initDefaults() {
        defaultOption = ImgDisplayOption.getCommonDisplayOption();
	}

	/**
	 * Set from the first ImageView passed to the four-argument displayImage; loadResourceBitmap
	 * decodes with it.
	 */
	Resources resources;

	private Bitmap loadResourceBitmap(int id) {
		// Resource bitmaps are cached in memory under the decimal id text, e.g. id 2130837504
		// becomes key "2130837504", so a placeholder is normally decoded once while it stays
		// cached.
		String key = String.valueOf(id);
		ensureCache();
		Bitmap bitmap = cache.getFromMemory(key);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(resources, id);
			ensureCache();
			cache.cacheInMemory(key, bitmap);
		}
		return bitmap;
	}

	private boolean isTagEqual(final Object tag, final String url) {
		if (tag == null || TextUtils.isEmpty(url)) {
			return false;
		} else {
			return tag.equals(url);
		}
	}

	private synchronized void submitRequest(ImageRequest request) {
		// At the queue limit, the oldest getDropCount entries are removed first to make room.
		if(pendingTasks.size() >= this.scheduler.getMaxQueueSize()){
			removeOverflow();
		}
		
		// A URL that is already pending isn't fetched twice; the new request waits in loadingTasks
		// for the first one's result.
		if(pendingTasks.contains(request)){
			loadingTasks.add(request);
			
		}else{
			pendingTasks.add(request);
		}
		
		if(!paused){
			dispatchPending();
		}
	}

	public int getFreeThreadCount() {
		// Fixed pool threads minus busy ones, e.g. 4 processors give 5 core threads, and with 2
		// running tasks this returns 3.
		return executor.getCorePoolSize() - executor.getActiveCount();
	}

	private void dispatchPending() {
		if (pendingTasks.size() == 0) {
			return;
		}
		// What gets dispatched, and how, is left to the current Scheduler.
		scheduler.schedule();
	}

	/**
	 * Built with a reference to this loader; setScheduler swaps it, and submitRequest, reset and
	 * dispatchPending all go through the current one.
	 */
	Scheduler scheduler = new DefaultScheduler(this);

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}

	public void load(ImageRequest request) {
		// A new handler per request ties the result to that request; Handler's no-argument
		// constructor binds it to the looper of the thread calling load.
		ResultHandler handler = new ResultHandler(this, request);
		executor.execute(new LoadTask(handler, request));
	}

	/**
	 * 以弱引用的方式持有ImageLoader，避免Handler持有外部引用导致内存泄漏
	 */
	private static class ResultHandler extends Handler {
		private Reference<ImageLoader> loaderRef;
		private final ImageRequest request;

		public ResultHandler(ImageLoader loader, ImageRequest request) {
			this.loaderRef = new WeakReference<ImageLoader>(loader);
			this.request = request;
		}

		@Override
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			// The request's own listener runs even if the loader has been collected; other waiting
			// requests for the URL are reached only through a live loader.
			request.getListener().onLoadingComplete(request.getUrl(), request.imageView.get(), bitmap);
			ImageLoader loader = loaderRef.get();
			if (loader != null) {
				// The pending entry for this URL is dropped first, so deliverToListeners then
				// reaches the requests in loadingTasks that waited on it.
				pendingTasks.remove(request);
				loader.deliverToListeners(request,bitmap);
				// Keeps draining the queue after each finished load unless the loader is paused.
				loader.resumeIfNeeded();
			}
		}

	}

	/**
	 * Runs on a pool thread, never touches a view, and only hands its bitmap to the handler.
	 */
	class LoadTask implements Runnable {
		ImageRequest request;
		ResultHandler handler;

		public LoadTask(ResultHandler handler, ImageRequest request) {
			this.request = request;
			this.handler = handler;
		}

		@Override
		public void run() {
			// 看看本地缓存中有没有这个url对应的缓存文件,如果有则获取到缓存文件，缓存到内存中，然后回调用户的图片加载接口
			ensureCache();
			// Lookup order is: disk cache, then a download into the disk cache for URLs or a local
			// decode for anything else, and finally the failed resource. A loaded bitmap is cached
			// in memory under the request's key; the fallback is not, so a later request tries again.
			Bitmap bitmap = cache.getFromDisk(request);
			// 如果没有本地的缓存文件，则尝试下载
			if (bitmap == null) {
				String url = request.getUrl();
				// A string that isn't a URL is taken as a local file reference and decoded at the
				// request's size.
				if(NetworkUtils.isUrl(url)){
					// 下载图片，并且写入到磁盘缓存中
					cacheToDisk(request);
					// 再次尝试获取下缓存文件
					ensureCache();
					bitmap = cache.getFromDisk(request);	
				}else{
					bitmap  = LocalImageLoader.getInstance().loadBitmap(url, request.getSize());
				}
			}
			if (bitmap == null) {
				int resId = request.option.mLoadFailedResId;
				bitmap = loadResourceBitmap(resId);
			} else {
				ensureCache();
				cache.cacheInMemory(request.cacheKey, bitmap);
			}
			// Posting through the handler moves the listener calls from the pool thread onto the
			// handler's looper thread.
			deliver(handler, bitmap);
		}

		private void deliver(Handler handler, Bitmap bitmap) {
			Message msg = handler.obtainMessage();
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 将请求的图片写入到磁盘缓存中
	 * 
	 * @param request
	 */
	private void cacheToDisk(ImageRequest request) {
		try {
			ensureCache();
			DiskLruCache diskLruCache = cache.getDiskLruCache();
			// DiskLruCache.edit returns null while another editor holds the same key, and then no
			// download happens here.
			DiskLruCache.Editor editor = diskLruCache.edit(request.cacheKey);
			if (editor != null) {
				OutputStream outputStream = editor
						.newOutputStream(0);
				// Commits only after a full download and aborts otherwise, so no partial file
				// stays under the key; flush records the new entry in the journal.
				if (writeUrlToStream(request.getUrl(), outputStream)) {
					editor.commit();
					diskLruCache.flush();
				} else {
					editor.abort();
				}
				// writeUrlToStream closes this stream only if it got as far as wrapping it, and
				// this close covers the earlier failure paths.
				CommonUtils.closeSilently(outputStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将url对应的图片写入到本地的outputStream，即缓存文件中
	 * 
	 * @param url
	 * @param outputStream
	 * @return
	 */
	private boolean writeUrlToStream(String url, OutputStream outputStream) {
		URL imgUrl = null;
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			imgUrl = new URL(url);
			// The match is case-sensitive, so only a lowercase https prefix takes the HTTPS
			// branch; both branches set the same timeouts.
			if (url.matches("^https://.*")) {
				urlConnection = (HttpsURLConnection) imgUrl.openConnection();
				Log.d("http type", "using https connection");
			} else {
				urlConnection = (HttpURLConnection) imgUrl.openConnection();
				Log.d("http type", "using http connection");
			}
			urlConnection.setConnectTimeout(CommConfig.CONNECTION_TIME_OUT);
			urlConnection.setReadTimeout(CommConfig.SOCKET_READ_TIME_OUT);
			in = new BufferedInputStream(urlConnection.getInputStream(),
					8 * Constants.KB);
			out = new BufferedOutputStream(outputStream, 8 * Constants.KB);

			// Copies in chunks of 4 Constants.KB through buffers of 8 Constants.KB until read
			// returns -1 at the end of the stream.
			byte[] bytes = new byte[4 * Constants.KB];
			int readSize = -1;
			while ((readSize = in.read(bytes)) != -1) {
				out.write(bytes, 0, readSize);
			}
			out.flush();
			// True only after the whole body has been written and flushed; any IOException, such
			// as a malformed URL or a timeout, gives false.
			return true;
		} catch (final IOException e) {
			return false;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			CommonUtils.closeSilently(out);
			CommonUtils.closeSilently(in);
		}

	}

	public void pause() {
		// Only stops new dispatches; tasks already on the executor still finish and deliver.
		paused = true;
	}

	public void reset() {
		// Loads that are already running still post their results, and their handler then calls
		// only their own listener.
		pendingTasks.clear();
		loadingTasks.clear();
		scheduler.reset();
	}

	public void resume() {
		paused = false;
		dispatchPending();
	}

	private void removeOverflow() {
		// Removes index 0, the oldest submission, once per drop count, e.g. a drop count of 3
		// removes the first three pending requests.
		for (int i = 0; i < this.scheduler.getDropCount(); i++) {
			pendingTasks.remove(0);
		}
	}

	// 还有待加载的任务且未暂停时，继续调度加载
	private void resumeIfNeeded() {
		if (pendingTasks.size() > 0 && !paused) {
			dispatchPending();
		}
	}

	/**
	 * No placeholder ids and the 250 by 250 default size; only the two-argument displayImage uses
	 * it.
	 */
	ImgDisplayOption defaultDisplayOption = new ImgDisplayOption();


	private void ensureCache() {
		if (cache == null) {
		    // Without a context, cache stays null after this call.
		    if(ImageCache.mContext == null){
		        Log.e("", "###Application Context is null...");
		        return;
		    }
			ImageCache.initCache(ImageCache.mContext);
			cache = ImageCache.getInstance();
		}
	}

}
