package com.netease.nimlib.network.reconnect;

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
    static void access$3800(ReconnectManager manager) {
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

    public final native void start();

    public final native void setActive(boolean active);

    public final native void stop();

    final native boolean reconnect();

    final native boolean isBackgroundMode();

    public interface Callback {

     boolean canReconnect();
        
     void onReconnect();
    }
}
