package com.netease.nimlib.lbs;

import com.ali.fixHelper;

/**
 * Runnable that carries its manager and a force flag, both fixed at construction.
 */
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
    public final native void run();
}
