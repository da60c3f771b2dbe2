package com.dalvevo.core.apm.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one at a time, in order, on a single named thread that ends after 60 idle seconds
 * and is made again on the next task. submitAtFirst puts a task ahead of the waiting ones.
 */
public class SingleThreadCachedScheduler {

    /**
     * The deque is kept as a field so submitAtFirst can put tasks at its head, which the
     * executor's own methods cannot do.
     */
    private final LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
    private final ThreadPoolExecutor executor;

    public SingleThreadCachedScheduler(final String threadName) {
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, threadName);
            }
        });
        // Lets even the single core thread end after 60 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    public void submit(Runnable task) {
        executor.execute(task);
    }

    public void submitAtFirst(Runnable task) {
        // This bypasses execute, so prestartCoreThread is needed to start a thread when none is
        // alive; without it the task would wait until the next submit.
        queue.offerFirst(task);
        executor.prestartCoreThread();
    }
}
