/*
 * Runs tasks on one shared pool of four threads; extra tasks wait in the fixed pool's unbounded
 * queue, and nothing here shuts the pool down.
 */
package com.evvinix.lorvivo.common.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池
 */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
