package com.netease.nimlib.database;

import android.content.Context;

import com.ali.fixHelper;
import com.netease.nimlib.database.core.DatabaseListener;
import com.netease.nimlib.database.impl.DefaultDatabaseListener;

public final class DatabaseManager
{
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
     * Native; the boolean result reports whether opening with this context and name succeeded.
     */
    public final native boolean open(Context context, String name);

    public final native boolean isOpen();

    public final native DatabaseHelper getUserDatabase();

    public final native AuxDatabaseHelper getAuxDatabase();
}
