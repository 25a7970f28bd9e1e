/*
 * Stand-in for the analytics library's background executor: runs its reports on one thread.
 */
package com.elmeza.booster.pro.ui.view;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
