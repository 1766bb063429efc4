package com.nd.hairdressing.module.push.proxy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class HeartbeatSender {

    static final String TAG = HeartbeatSender.class.getName();
    final PushProxy proxy;

    volatile long lastBeatNanos;

    private final Object lock = new Object();
    private boolean stopped = false;
    private ScheduledFuture<?> heartbeatFuture;
    private ScheduledExecutorService executor;

    HeartbeatSender(PushProxy proxy) {
        this.proxy = proxy;
    }

    private ScheduledExecutorService getExecutor() {
        synchronized (lock) {
            if (executor == null) {
                executor = Executors.newSingleThreadScheduledExecutor();
            }
            return executor;
        }
    }

    public void markAlive() {
        lastBeatNanos = System.nanoTime();
    }

    public void start(int interval) {
        synchronized (lock) {
            if (stopped) {
                return;
            }
            if (heartbeatFuture != null) {
                heartbeatFuture.cancel(true);
                heartbeatFuture = null;
            }
            if (interval > 0) {
                long intervalNanos = TimeUnit.SECONDS.toNanos(interval) / 2;
                heartbeatFuture = getExecutor().scheduleAtFixedRate(
                        new HeartbeatRunnable(this, intervalNanos),
                        intervalNanos,
                        intervalNanos,
                        TimeUnit.NANOSECONDS
                );
            }
        }
    }

    public void stop() {
        ScheduledExecutorService exe = null;
        synchronized (lock) {
            if (heartbeatFuture != null) {
                heartbeatFuture.cancel(true);
                heartbeatFuture = null;
            }
            if (executor != null) {
                exe = executor;
                stopped = true;
                executor = null;
            }
        }
        if (exe != null) {
            exe.shutdown();
        }
    }

}
