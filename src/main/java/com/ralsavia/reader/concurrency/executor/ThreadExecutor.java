package com.ralsavia.reader.concurrency.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background work, a few jobs at a time.
 */
public class ThreadExecutor {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
