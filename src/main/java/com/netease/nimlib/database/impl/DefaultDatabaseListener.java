/*
 * Creates every table that TableRegistry lists, in the order returned, when the database is first
 * created.
 */
package com.netease.nimlib.database.impl;

import android.database.sqlite.SQLiteDatabase;

import com.netease.nimlib.database.TableRegistry;
import com.netease.nimlib.database.core.DatabaseListener;
import com.netease.nimlib.database.core.TableDefinition;

/**
 * 用 TableRegistry 的表建库；从版本 1 升级时执行各部分的升级语句。
 */
public final class DefaultDatabaseListener implements DatabaseListener {

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (TableDefinition table : TableRegistry.getTableSchemas()) {
            table.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not read: each table's upgrade statements run once, so an
        // upgrade from 1 to 3 runs the same single set as one from 2 to 3.
        for (TableDefinition table : TableRegistry.getTableSchemas()) {
            table.upgrade(db);
        }
    }
}
