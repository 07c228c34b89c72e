package com.netease.nimlib.network.reconnect;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.ali.fixHelper;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.lbs.LbsManager;
import com.netease.nimlib.util.NetworkUtil;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReconnectManager {
    private Timer timer;
    private long lastActiveTime;
    private int maxDelay;

    private int delay;
    private boolean foreground;
    AtomicInteger attempts;

    static {
        fixHelper.fixfunc(new int[]{3715, 3716, 3717, 3718, 3719, 3720});
    }

    /**
     * The flag starts false and both counters start at zero.
     */
    public ReconnectManager(Callback callback) {
        this.callback = callback;
        this.reconnecting = new AtomicBoolean();
        this.attempts = new AtomicInteger();
        this.failCount = new AtomicInteger();
    }

    public AtomicBoolean reconnecting;

    public AtomicInteger failCount;
    public ConnectionMonitor monitor;

    Callback callback;

    // Refreshes the LBS data when the network state changes, then either leaves the work
    // to the pending reconnect timer or reconnects at once.
    static void onNetworkStateChanged(ReconnectManager manager) {
        synchronized (manager) {
        // Expired means more than 900 ms of elapsed realtime since lastActiveTime. elapsedRealtime
        // keeps counting through deep sleep and ignores wall-clock changes.
        boolean expired = SystemClock.elapsedRealtime() - manager.lastActiveTime > 900L;
        boolean previous = manager.foreground;
        // foreground is overwritten with current network availability, and the old value is kept
        // so a change can be detected.
        manager.foreground = NetworkUtil.isNetworkAvailable(NimSdk.getContext());
        // LBS data is refreshed whenever the network is available now, or when availability
        // flipped, for example from available to lost.
        if (manager.foreground || previous != manager.foreground) {
            LbsManager.getInstance().refresh();
        }
        // A direct reconnect is skipped only when a timer exists, isBackgroundMode is false and
        // the last activity is within 900 ms.
        if (manager.timer != null && !manager.isBackgroundMode() && !expired) {
            LogUtil.info("core", "background mode, wait for reconnect timer");
        } else {
            LogUtil.info("core", "network available, do reconnect directly...");
            manager.reconnect();
        }
        }
    }

    /**
     * Watches the network from now on; network changes reach onNetworkStateChanged.
     */
    public final synchronized void start() {
        if (monitor != null) {
            return;
        }
        Context context = NimSdk.getContext();
        foreground = NetworkUtil.isNetworkAvailable(context);
        maxDelay = 30000;
        monitor = new ConnectionMonitor(context, new ConnectionListener(this));
        monitor.connected = foreground;
        monitor.receiver = new NetworkReceiver(monitor);
        context.registerReceiver(monitor.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * true: the link was lost and must be revived, so reconnect now and retry with a growing delay
     * until canReconnect turns false; false: the link is up, stop retrying.
     */
    public final synchronized void setActive(boolean active) {
        lastActiveTime = SystemClock.elapsedRealtime();
        if (active) {
            reconnect();
        } else {
            cancelTimer();
            delay = 0;
            attempts.set(0);
        }
    }

    public final synchronized void stop() {
        cancelTimer();
        if (monitor != null) {
            try {
                monitor.context.unregisterReceiver(monitor.receiver);
            } catch (IllegalArgumentException e) {
            }
            monitor = null;
        }
    }

    /**
     * Starts one reconnect attempt unless one is running, then schedules the next try after a
     * delay that doubles from 1 s up to maxDelay. Without a network nothing is scheduled: the
     * network coming back triggers the next attempt.
     */
    final synchronized boolean reconnect() {
        cancelTimer();
        if (callback == null || !callback.canReconnect()) {
            delay = 0;
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(NimSdk.getContext())) {
            return false;
        }
        boolean started = reconnecting.compareAndSet(false, true);
        if (started) {
            attempts.incrementAndGet();
            LogUtil.info("core", "reconnect, attempt " + attempts.get());
            callback.onReconnect();
        }
        delay = delay == 0 ? 1000 : Math.min(delay * 2, maxDelay);
        timer = new Timer("NIM-reconnect", true);
        timer.schedule(new ReconnectTask(this), delay);
        return started;
    }

    /**
     * Without a network the link cannot be revived, so the client counts as in background.
     */
    final boolean isBackgroundMode() {
        return !foreground;
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface Callback {

     boolean canReconnect();
        
     void onReconnect();
    }
}
