/*
 * Builds a table's schema from parts kept in the order they were added: create runs every part's
 * create statements and upgrade runs every part's upgrade statements, each one through execSQL in
 * turn.
 */
package com.netease.nimlib.database.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张表的定义：按加入顺序排列的若干部分（列、索引、触发器），每部分给出建表语句和从上一版本升级的语句。
 */
public final class TableDefinition {

    public abstract static class Part {

        /**
         * Either array may be null; execute then skips that part.
         */
        public abstract String[] createStatements();

        public abstract String[] upgradeStatements();
    }

    private final String name;

    private final List<Part> parts = new ArrayList<Part>();

    public TableDefinition(String name) {
        this.name = name;
    }

    /**
     * Returns this for chaining; a part added twice has its statements run twice.
     */
    public TableDefinition add(Part part) {
        parts.add(part);
        return this;
    }

    public String getName() {
        return name;
    }

    public void create(SQLiteDatabase db) {
        for (Part part : parts) {
            execute(db, part.createStatements());
        }
    }

    public void upgrade(SQLiteDatabase db) {
        for (Part part : parts) {
            execute(db, part.upgradeStatements());
        }
    }

    /**
     * A failing statement throws SQLException and the remaining statements do not run; inside
     * SQLiteOpenHelper's onCreate or onUpgrade the surrounding transaction is rolled back.
     */
    private static void execute(SQLiteDatabase db, String[] statements) {
        if (statements != null) {
            for (String sql : statements) {
                db.execSQL(sql);
            }
        }
    }
}
