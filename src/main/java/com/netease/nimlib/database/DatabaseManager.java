package com.netease.nimlib.database;

import android.content.Context;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.DatabaseListener;
import com.netease.nimlib.database.impl.DefaultDatabaseListener;
import com.netease.nimlib.log.LogUtil;

public final class DatabaseManager
{
    /** Version 2 added remoteext to msghistory and the receipt and nick tables. */
    static final int DB_VERSION = 2;

    private static DatabaseManager instance;
    public DatabaseHelper userDatabase;
    public AuxDatabaseHelper auxDatabase;
    public static Class<? extends DatabaseListener> helperClass;

    static {
        fixHelper.fixfunc(new int[]{7545, 7546, 7547, 7548, 7549});
        initStatics();
    }

    public DatabaseManager()
    {
    }

    /**
     * Sets helperClass before creating the instance; both are ready as soon as the class loads.
     */
    static void initStatics() {
        helperClass = DefaultDatabaseListener.class;
        instance = new DatabaseManager();
    }

    /**
     * The static block creates the instance eagerly, so this never returns null after class load
     * and needs no lock.
     */
    public static DatabaseManager getInstance()
    {
        return instance;
    }

    /**
     * The boolean result reports whether opening with this context and name succeeded.
     */
    public final synchronized boolean open(Context context, String name) {
        close();
        try {
            // The user database holds the account's messages; the aux database is shared by all
            // accounts and gets no tables of its own.
            DatabaseListener listener = helperClass.newInstance();
            userDatabase = new DatabaseHelper(context, "nim_" + name + ".db", String.valueOf(DB_VERSION), listener);
            userDatabase.getWritableDatabase();
            auxDatabase = new AuxDatabaseHelper(context, "nim_aux.db", "1", null);
            return true;
        } catch (Exception e) {
            LogUtil.error("db", "open database " + name + " failed: " + e.getMessage());
            close();
            return false;
        }
    }

    private void close() {
        if (userDatabase != null) {
            userDatabase.close();
            userDatabase = null;
        }
        if (auxDatabase != null) {
            auxDatabase.close();
            auxDatabase = null;
        }
    }

    public final synchronized boolean isOpen() {
        return userDatabase != null;
    }

    public final synchronized DatabaseHelper getUserDatabase() {
        return userDatabase;
    }

    public final synchronized AuxDatabaseHelper getAuxDatabase() {
        return auxDatabase;
    }
}
