/*
 * Chooses which queued image requests go to ImageLoader.load, newest first, with no more in flight
 * than the executor's maximum pool size. It shares ImageLoader.pendingTasks with the loader and
 * tracks started requests by identity in mLoading. schedule prunes entries that are no longer
 * queued before it counts the free slots.
 */
package com.umeng.comm.core.imageloader.scheduler;

import com.umeng.comm.core.imageloader.ImageLoader;
import com.umeng.comm.core.imageloader.ImageRequest;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 默认调度器：最新的请求优先(列表滑动时最后请求的图片正在显示)，同时加载的请求数不超过线程池的线程数。
 * 请求完成前一直留在ImageLoader.pendingTasks中，所以这里按对象记录已开始加载的请求，避免重复加载。
 */
public class DefaultScheduler implements Scheduler {

	private static final int MAX_QUEUE_SIZE = 50;

	private static final int DROP_COUNT = 10;

	private final ImageLoader mLoader;

	/**
	 * 已交给ImageLoader加载、尚未完成的请求
	 */
	private final Set<ImageRequest> mLoading = Collections
			.newSetFromMap(new IdentityHashMap<ImageRequest, Boolean>());

	public DefaultScheduler(ImageLoader loader) {
		mLoader = loader;
	}

	@Override
	public synchronized void schedule() {
		// 已完成或被丢弃的请求不在等待队列中了
		Iterator<ImageRequest> it = mLoading.iterator();
		while (it.hasNext()) {
			if (!containsSame(it.next())) {
				it.remove();
			}
		}
		// Example: with a pool maximum of 4 and three requests still loading, one slot is free.
		// Only the newest pending request that has not started yet gets loaded.
		int free = mLoader.executor.getMaximumPoolSize() - mLoading.size();
		for (int i = ImageLoader.pendingTasks.size() - 1; i >= 0 && free > 0; i--) {
			ImageRequest request = ImageLoader.pendingTasks.get(i);
			// add returns false for a request that has already started, so it is skipped without
			// using a slot.
			if (mLoading.add(request)) {
				mLoader.load(request);
				free--;
			}
		}
	}

	private boolean containsSame(ImageRequest request) {
		for (ImageRequest pending : ImageLoader.pendingTasks) {
			if (pending == request) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getMaxQueueSize() {
		return MAX_QUEUE_SIZE;
	}

	@Override
	public int getDropCount() {
		return DROP_COUNT;
	}

	@Override
	public synchronized void reset() {
		mLoading.clear();
	}
}
