/*
 * Holds one process-wide fixed thread pool, created lazily on first getInstance. It has as many
 * core and maximum threads as the JVM reports processors, and queues extra tasks in an unbounded
 * LinkedBlockingQueue. Callers get the executor to submit work and can reach the same queue it
 * drains.
 */
package com.umeng.comm.core.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Threads manager.
 * 
 */
public class ThreadPoolManager {
    /**
     * instance
     */
    private static ThreadPoolManager instance;
    /**
     * The number of processors(cores) available to the virtual machine.
     */
    private int processorCount;
    /**
     * Threads executor
     */
    private ThreadPoolExecutor executor;

    private BlockingQueue<Runnable> taskQueue;

    private static Object LOCK = new Object();

    private ThreadPoolManager() {
        processorCount = Runtime.getRuntime().availableProcessors();
        taskQueue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal, so the pool never grows past processorCount. Tasks
        // beyond that wait in the unbounded queue instead of being rejected.
        executor = new ThreadPoolExecutor(processorCount, processorCount, 0,
                TimeUnit.MILLISECONDS, taskQueue);
    }

    /**
     * Return an unique instance.
     * 
     * @return
     */
    public static ThreadPoolManager getInstance() {
        // Locks on every call, so concurrent first calls build only one instance.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ThreadPoolManager();
            }
        }
        return instance;
    }

    /**
     * This is the executor's live work queue; adding to or removing from it directly changes which
     * tasks run.
     */
    public BlockingQueue<Runnable> getTaskQueue() {
        return taskQueue;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

}
