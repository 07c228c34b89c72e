/*
 * Holds the last seen network state, a connected flag and a type name, which NetworkReceiver
 * compares against and updates, and forwards each change to one optional Listener.
 */
package com.netease.nimlib.network.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.ali.fixHelper;

public final class ConnectionMonitor {
    public Context context;
    public boolean connected;
    public String networkType;
    public BroadcastReceiver receiver;
    Listener listener;

    static {
        fixHelper.fixfunc(new int[]{3872, 3873});
    }

    public ConnectionMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * With a null listener the event is dropped.
     */
    final void notifyListener(int tag) {
        if (listener != null) {
            listener.onStateChanged(tag);
        }
    }

    public interface Listener {
        
     void onStateChanged(int state);
    }
}
