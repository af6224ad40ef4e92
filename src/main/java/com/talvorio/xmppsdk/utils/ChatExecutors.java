/*
 * Static helpers that hand work either to one shared background thread or to the Android main
 * looper. Delayed jobs run on that same worker, so they queue alongside ordinary background jobs.
 */
package com.talvorio.xmppsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ChatExecutors {
    // One worker: network and database jobs run in the order they were queued.
    private static final ScheduledExecutorService BACKGROUND = Executors.newSingleThreadScheduledExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ChatExecutors() {}

    public static void inBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void onMainThread(Runnable task) {
        MAIN.post(task);
    }

    public static void onDelayThread(Runnable task) {
        // Runs on the single background worker after one second, so a long job already on that
        // worker can push it later.
        BACKGROUND.schedule(task, 1, TimeUnit.SECONDS);
    }
}
