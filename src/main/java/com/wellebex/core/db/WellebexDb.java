/*
 * Stores and loads plain Java objects in one SQLite database kept in the app's private storage.
 * Each call looks up the class's Table mapping, which supplies the table name, the columns and the
 * value conversions; this class builds the SQL from them, binds the values and runs it. Every
 * public method is either synchronized or goes through the synchronized find, so calls on one
 * instance run one at a time. saveAll and the list form of deleteAll wrap their work in one
 * transaction.
 */
package com.wellebex.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.db.table.KeyValue;
import com.wellebex.core.db.table.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库(SQLite), 以对象存取<br>
 * 每个实体类一张表, 第一次用到时按类的成员建表(见{@link Table}). 出错时抛出SQLite的运行时异常.
 */
public class WellebexDb {

    private final SQLiteDatabase db;

    public WellebexDb(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /** 表不存在时建表(在事务中建的表随事务回滚, 所以每次都检查) */
    private Table table(Class<?> type) {
        Table table = Table.get(type);
        // Because of IF NOT EXISTS, this is a no-op on an existing table, so a field added to the
        // class later does not add a column to a table that was already created.
        db.execSQL(table.getCreateSql());
        return table;
    }

    /**
     * 保存: 自增主键为0时插入新行并把新id写回对象, 否则替换同id的行
     */
    public synchronized void save(Object entity) {
        Table table = table(entity.getClass());
        boolean withId = table.hasId(entity);
        List<KeyValue> values = table.getKeyValues(entity, withId);
        // With a key, INSERT OR REPLACE overwrites the row that has the same primary key. Without
        // one, a plain insert lets SQLite assign the id; for example, a new entity whose auto key
        // is 0 leaves out the id column, and SQLite picks the next id.
        StringBuilder sql = new StringBuilder(withId ? "INSERT OR REPLACE INTO " : "INSERT INTO ")
                .append(Table.quote(table.getName()));
        // An entity with nothing to write, such as one whose only field is an auto key set to 0,
        // becomes INSERT ... DEFAULT VALUES, which still creates a row.
        if (values.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder marks = new StringBuilder();
            sql.append(" (");
            for (int i = 0; i < values.size(); i++) {
                // Column names and placeholders are built in step; for example, columns a and b
                // give ("a", "b") VALUES (?, ?).
                sql.append(i == 0 ? "" : ", ").append(Table.quote(values.get(i).getKey()));
                marks.append(i == 0 ? "?" : ", ?");
            }
            sql.append(") VALUES (").append(marks).append(')');
        }
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            for (int i = 0; i < values.size(); i++) {
                // Statement bind indexes start at 1, hence i + 1.
                bind(statement, i + 1, values.get(i).getValue());
            }
            long rowId = statement.executeInsert();
            // The id is written back only for a new row, and setId ignores tables that have no
            // auto key.
            if (!withId) {
                table.setId(entity, rowId);
            }
        } finally {
            statement.close();
        }
    }

    /** 在一个事务中逐个保存 */
    public synchronized void saveAll(List<?> entities) {
        // save is also synchronized and re-enters the same monitor. If any save throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row saved so
        // far.
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 查询; 没有结果时为空列表 */
    public <T> List<T> findAll(Selector selector) {
        return find(selector, 0);
    }

    /** 查询的第一行; 没有结果时为null */
    public <T> T findFirst(Selector selector) {
        // Passing 1 overrides any limit set on the selector, so the query returns at most one row.
        List<T> list = find(selector, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> List<T> find(Selector selector, int limit) {
        Table table = table(selector.getEntityType());
        // The selector's arguments are bound as strings, in the order of its ? placeholders.
        Cursor cursor = db.rawQuery(selector.toSql(table.getName(), limit), selector.getArgs());
        try {
            List<T> list = new ArrayList<T>();
            while (cursor.moveToNext()) {
                // Each row becomes a new entity, and result columns that match no field are
                // ignored.
                list.add((T) table.toEntity(cursor));
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /** 删除该类的全部行 */
    public synchronized void deleteAll(Class<?> entityType) {
        // Removes every row but keeps the table.
        db.execSQL("DELETE FROM " + Table.quote(table(entityType).getName()));
    }

    /** 按主键逐个删除(在一个事务中); 实体类须有主键 */
    public synchronized void deleteAll(List<?> entities) {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                Table table = table(entity.getClass());
                // The key is checked per entity because the list may mix classes. The exception
                // skips setTransactionSuccessful, so rows already deleted in this call are rolled
                // back.
                if (table.getIdName() == null) {
                    throw new IllegalArgumentException(entity.getClass().getName() + " has no @Id");
                }
                db.execSQL("DELETE FROM " + Table.quote(table.getName()) + " WHERE " + Table.quote(table.getIdName())
                        + " = ?", new Object[] { table.getIdValue(entity) });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void bind(SQLiteStatement statement, int index, Object value) {
        // The cases match what Table.toDb produces: Long, Double, byte[] and String. Any other
        // value is bound as its string form.
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Long) {
            statement.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else if (value instanceof byte[]) {
            statement.bindBlob(index, (byte[]) value);
        } else {
            statement.bindString(index, value.toString());
        }
    }
}
