package com.netease.nimlib.network.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;

/**
 * Broadcast receiver bound to the ConnectionMonitor given at construction; it keeps no other
 * state.
 */
final class NetworkReceiver extends BroadcastReceiver {

    ConnectionMonitor monitor;

    static {
        fixHelper.fixfunc(new int[]{3834, 3835});
    }

    NetworkReceiver(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final native void onReceive(Context context, Intent intent);
}
