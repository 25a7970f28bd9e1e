package com.elmeza.booster.pro.ui.view;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes threads named by a format such as "pool-%d" (numbered from 0), with the daemon flag,
 * priority and uncaught-exception handler set where the builder gives them.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String nameFormat;
    private final Boolean daemon;
    private final Integer priority;
    private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
    private final ThreadFactory backingThreadFactory;
    private final AtomicLong count = new AtomicLong();

    public static class Builder {
        public String nameFormat;
        public Boolean daemon;
        public Integer priority;
        public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
        public ThreadFactory backingThreadFactory;
    }

    /**
     * Copies the builder's settings, so clearing the builder afterwards changes nothing here.
     */
    public NamedThreadFactory(Builder builder, byte unused) {
        nameFormat = builder.nameFormat;
        daemon = builder.daemon;
        priority = builder.priority;
        uncaughtExceptionHandler = builder.uncaughtExceptionHandler;
        backingThreadFactory = builder.backingThreadFactory != null
                ? builder.backingThreadFactory : Executors.defaultThreadFactory();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = backingThreadFactory.newThread(runnable);
        if (nameFormat != null) thread.setName(String.format(nameFormat, count.getAndIncrement()));
        if (daemon != null) thread.setDaemon(daemon);
        if (priority != null) thread.setPriority(priority);
        if (uncaughtExceptionHandler != null) thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
        return thread;
    }
}
