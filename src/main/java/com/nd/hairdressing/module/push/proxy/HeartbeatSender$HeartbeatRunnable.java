package com.nd.hairdressing.module.push.proxy;

import android.util.Log;

import java.util.concurrent.TimeUnit;

final class HeartbeatRunnable implements Runnable {

    final HeartbeatSender sender;
    private final long periodNanos;

    HeartbeatRunnable(HeartbeatSender sender, long periodNanos) {
        this.sender = sender;
        this.periodNanos = periodNanos;
    }

    @Override
    public void run() {
        // no beat within one period plus a 40 second grace time
        if (System.nanoTime() > sender.lastBeatNanos + periodNanos + TimeUnit.SECONDS.toNanos(40L)) {
            Log.w(HeartbeatSender.TAG, "timeout");
            sender.proxy.restart();
        }
    }

}
