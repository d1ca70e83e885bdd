/*
 * Gives background and main-thread helpers: a named executor that runs tasks one at a time, and a
 * Handler on the main looper.
 */
package com;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static ThreadPoolExecutor createNamedExecutor(final String name) {
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, name);
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        };

        // Core size 0, max 1 and an unbounded queue mean the pool starts one thread for queued
        // work, so tasks run one at a time in order. The thread ends after 15 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                0,
                1,
                15L,
                TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                factory
        );
        executor.allowCoreThreadTimeOut(true);

        return executor;
    }

    public static Handler createMainHandler() {
        // From API 28, the Handler is made with createAsync, so its messages are not held back by
        // sync barriers; earlier releases get a plain main-looper Handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlerFactory.createAsyncHandler(Looper.getMainLooper());
        } else {
            return new Handler(Looper.getMainLooper());
        }
    }

    public static class AsyncHandlerFactory {
        public static Handler createAsyncHandler(Looper looper) {
            return Handler.createAsync(looper);
        }
    }

}
