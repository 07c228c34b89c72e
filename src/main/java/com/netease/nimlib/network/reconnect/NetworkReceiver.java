/*
 * Receives connectivity broadcasts and works out whether the device lost, regained or switched its
 * network. It saves the new state in the ConnectionMonitor and reports a tag to the monitor's
 * listener.
 */
package com.netease.nimlib.network.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ali.fixHelper;

final class NetworkReceiver extends BroadcastReceiver {

    ConnectionMonitor monitor;

    static {
        fixHelper.fixfunc(new int[]{3834, 3835});
    }

    NetworkReceiver(ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored without touching the monitor's state.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        String type = connected ? info.getTypeName() : null;
        // Tag 1: connected again; 2: still connected on another network type; 0: disconnected.
        int tag = !connected ? 0 : monitor.connected && !type.equals(monitor.networkType) ? 2 : 1;
        // Example: connected on WIFI before and connected on MOBILE now gives tag 2; the state is
        // stored only after the tag is chosen, so the comparison uses the previous type.
        monitor.connected = connected;
        monitor.networkType = type;
        monitor.notifyListener(tag);
    }
}
