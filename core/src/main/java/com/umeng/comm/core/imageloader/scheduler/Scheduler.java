package com.umeng.comm.core.imageloader.scheduler;

/**
 * 图片加载任务的调度策略。ImageLoader把请求放入等待队列后调用schedule，由调度器决定把哪些请求交给ImageLoader.load执行。
 */
public interface Scheduler {

	/**
	 * 从ImageLoader的等待队列中选出请求并开始加载
	 */
	public void schedule();

	/**
	 * 等待队列的最大长度，达到后新请求入队前先丢弃getDropCount()个最早的请求
	 */
	public int getMaxQueueSize();

	/**
	 * 队列满时丢弃的请求数
	 */
	public int getDropCount();

	/**
	 * 清除调度状态，ImageLoader清空队列时调用
	 */
	public void reset();
}
