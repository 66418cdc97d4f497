/*
 * Lazily created singleton that owns one cached thread pool. The pool is handed out only as an
 * Executor, which offers execute but no shutdown.
 */
package com.weldelia.dudubusapk.upload;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared thread pool for background work.
 */
public class DispatcherPool {

    private static DispatcherPool instance;
    /**
     * A cached pool starts threads on demand and reuses idle ones, so there is no fixed limit on
     * threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized DispatcherPool getInstance() {
        if (instance == null) {
            instance = new DispatcherPool();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
