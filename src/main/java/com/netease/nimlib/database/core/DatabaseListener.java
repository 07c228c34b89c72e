/*
 * Receives the create and upgrade calls that BaseDatabaseHelper forwards from SQLiteOpenHelper,
 * with the database already open.
 */
package com.netease.nimlib.database.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库建立和升级时的处理。
 */
public interface DatabaseListener {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
