/*
 * Runnable posted to the LBS handler by LbsManager.start (force false) and refresh (force true);
 * it stamps the update time and runs one blocking LBS query.
 */
package com.netease.nimlib.lbs;

import com.ali.fixHelper;

final class LbsTask implements Runnable {

    LbsManager manager;

    boolean force;

    static {
        fixHelper.fixfunc(new int[]{478, 479});
    }

    LbsTask(LbsManager manager, boolean force) {
        this.manager = manager;
        this.force = force;
    }

    @Override
    public final void run() {
        // Without force, a reply already loaded is kept.
        if (!force && LbsManager.isLoaded(manager)) {
            return;
        }
        LbsManager.setLastUpdateTime(manager, System.currentTimeMillis());
        LbsManager.requestLbs(manager, LbsManager.buildLbsQueryUrl(manager));
    }
}
