/*
 * A final BaseDatabaseHelper subclass that forwards its arguments unchanged. DatabaseManager opens
 * one per account as "nim_" + name + ".db", with DB_VERSION 2 passed as a string.
 */
package com.netease.nimlib.database;

import android.content.Context;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.BaseDatabaseHelper;
import com.netease.nimlib.database.core.DatabaseListener;

public final class DatabaseHelper extends BaseDatabaseHelper {

    static {
        fixHelper.fixfunc(new int[]{4237, 1});
    }

    public DatabaseHelper(Context context, String user, String version, DatabaseListener dbChangeEvent) {
        super(context, user, version, dbChangeEvent);
    }

}
