/*
 * Bridges ConnectionMonitor to ReconnectManager: every network state change, whatever its tag,
 * runs the manager's onNetworkStateChanged.
 */
package com.netease.nimlib.network.reconnect;

import com.ali.fixHelper;

public final class ConnectionListener implements ConnectionMonitor.Listener {

    static {
        fixHelper.fixfunc(new int[]{3687, 3688});
    }

    public ConnectionListener(ReconnectManager manager) {
        this.manager = manager;
    }

    ReconnectManager manager;

    @Override
    public final void onStateChanged(int tag) {
        ReconnectManager.onNetworkStateChanged(manager);
    }
}
