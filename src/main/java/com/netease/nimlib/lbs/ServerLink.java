package com.netease.nimlib.lbs;

import com.ali.fixHelper;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing its fields changes the computed ID
 * and breaks reading older serialized data.
 */
public final class ServerLink implements Serializable {

    int priority;

    int successCount;
    int failCount;

    String name;

    String[] urls;
    String[] backupUrls;

    boolean valid;

    static {
        fixHelper.fixfunc(new int[]{736, 737, 738, 739});
    }

    public ServerLink(String name, String[] backups, int priority) {
        this.name = name;
        this.backupUrls = backups;
        this.priority = priority;
    }

    public final native void setUrls(String[] urls);

    public final native boolean isAvailable();

    public final native String getName();
}
