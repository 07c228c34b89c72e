/*
 * One named group of addresses, with primary urls and backups, and a valid flag that setUrls
 * recomputes; LbsManager builds these and picks the first valid one.
 */
package com.netease.nimlib.lbs;

import com.ali.fixHelper;

import java.io.Serializable;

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

    public final void setUrls(String[] urls) {
        this.urls = urls;
        // Valid when either list has an entry; backupUrls comes from the constructor, so it is set
        // before this runs.
        valid = (urls != null && urls.length > 0) || (backupUrls != null && backupUrls.length > 0);
    }

    public final boolean isAvailable() {
        return valid;
    }

    public final String getName() {
        return name;
    }
}
