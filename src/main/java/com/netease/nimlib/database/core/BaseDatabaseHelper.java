/*
 * SQLiteOpenHelper that takes its version as a decimal string and forwards onCreate and onUpgrade
 * to an optional listener.
 */
package com.netease.nimlib.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库文件 name，版本号 version（十进制数字串）；建库和升级交给 listener，listener 为空时库里不建表。
 */
public class BaseDatabaseHelper extends SQLiteOpenHelper {

    private final DatabaseListener listener;

    public BaseDatabaseHelper(Context context, String name, String version, DatabaseListener listener) {
        // parseInt throws NumberFormatException on non-numeric text; "3" gives version 3, and
        // SQLiteOpenHelper rejects a version below 1.
        super(context, name, null, Integer.parseInt(version));
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With no listener the file is still created and stamped with the version, so a later open
        // with a listener and a higher version gets onUpgrade, not onCreate.
        if (listener != null) {
            listener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (listener != null) {
            listener.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
