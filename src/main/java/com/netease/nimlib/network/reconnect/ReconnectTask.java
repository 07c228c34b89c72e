/*
 * TimerTask that ReconnectManager.reconnect schedules after its delay; when it fires it calls
 * reconnect again, which schedules the next try.
 */
package com.netease.nimlib.network.reconnect;

import com.ali.fixHelper;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {

    ReconnectManager manager;

    static {
        fixHelper.fixfunc(new int[]{3667, 3668});
    }

    ReconnectTask(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.reconnect();
    }
}
