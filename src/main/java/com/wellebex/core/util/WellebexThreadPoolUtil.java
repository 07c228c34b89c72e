/*
 * Runs tasks on one shared cached pool that adds threads on demand and reuses idle ones, so tasks
 * run concurrently with no order between them.
 */
package com.wellebex.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class WellebexThreadPoolUtil {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /** 在后台线程执行 */
    public static void runInWorkThread(Runnable runnable) {
        POOL.execute(runnable);
    }
}
