/*
 * Builds a SELECT statement for one entity class step by step. select sets the column list, each
 * where or and call adds a condition joined by AND and records its value as a string argument,
 * orderBy adds sort keys, and limit caps the rows. WellebexDb then calls toSql with the mapped
 * table name and getArgs, whose order matches the order in which the ? placeholders were added.
 * Column names are quoted, and values are converted through Table.toDb before use.
 */
package com.wellebex.core.db.sqlite;

import com.wellebex.core.db.table.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询条件<br>
 * Selector.from(X.class).select("*").where("col", "=", value).and(...).orderBy("col", true).limit(n)<br>
 * 列名为实体类的成员名; 值作为参数(?)传给SQLite, byte[]值以X'..'字面量写入.
 */
public class Selector {

    /** 可用的比较符 */
    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "LIKE");

    private final Class<?> entityType;

    /**
     * Stays "*" unless select is given at least one column name.
     */
    private String columns = "*";

    private final StringBuilder where = new StringBuilder();

    /**
     * Holds one string for each ? in the where clause, in order; null comparisons and byte[]
     * values add none.
     */
    private final List<String> args = new ArrayList<String>();

    private final StringBuilder orderBy = new StringBuilder();

    /** 0为不限 */
    private int limit;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /**
     * 要取的列, "*"为全部
     */
    public Selector select(String... columnNames) {
        StringBuilder sb = new StringBuilder();
        for (String column : columnNames) {
            // "*" passes through unquoted and other names are quoted; for example, select("name",
            // "age") gives "name", "age".
            sb.append(sb.length() == 0 ? "" : ", ").append("*".equals(column) ? column : Table.quote(column));
        }
        // A call with no names resets the list to all columns.
        columns = sb.length() == 0 ? "*" : sb.toString();
        return this;
    }

    /**
     * 条件 列 比较符 值; 多次调用时各条件以 AND 相连. 值为null时只能用 = (IS NULL) 与 != / <> (IS NOT NULL)
     */
    public Selector where(String column, String op, Object value) {
        // The operator is trimmed and upper-cased, so " like " is accepted as LIKE; null, or
        // anything outside the list, throws.
        String operator = op == null ? null : op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("operator not supported: " + op);
        }
        where.append(where.length() == 0 ? "" : " AND ").append(Table.quote(column));
        if (value == null) {
            if ("=".equals(operator)) {
                where.append(" IS NULL");
            } else if ("!=".equals(operator) || "<>".equals(operator)) {
                where.append(" IS NOT NULL");
            } else {
                throw new IllegalArgumentException("null value with " + op);
            }
        } else {
            // Values get the same conversion as when saving; for example, boolean true becomes 1
            // and a Date becomes its milliseconds, both passed as strings.
            Object dbValue = Table.toDb(value);
            if (dbValue instanceof byte[]) {
                where.append(' ').append(operator).append(" X'").append(toHex((byte[]) dbValue)).append('\'');
            } else {
                where.append(' ').append(operator).append(" ?");
                args.add(String.valueOf(dbValue));
            }
        }
        return this;
    }

    public Selector and(String column, String op, Object value) {
        return where(column, op, value);
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    /**
     * @param desc
     *            true为降序
     */
    public Selector orderBy(String column, boolean desc) {
        // Each call adds a sort key after the earlier ones; for example, orderBy("a").orderBy("b",
        // true) gives "a" ASC, "b" DESC.
        orderBy.append(orderBy.length() == 0 ? "" : ", ").append(Table.quote(column)).append(desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        // Zero or a negative number means no LIMIT clause.
        this.limit = limit;
        return this;
    }

    /**
     * @param limit
     *            大于0时代替本查询的limit
     */
    public String toSql(String tableName, int limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(Table.quote(tableName));
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy.length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        // A positive argument overrides the stored limit; for example, findFirst passes 1, so a
        // selector with limit 20 still returns at most one row.
        int n = limit > 0 ? limit : this.limit;
        if (n > 0) {
            sql.append(" LIMIT ").append(n);
        }
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte becomes two lowercase hex digits, high half first. Masking with 0xF keeps
            // negative bytes in range; for example, -1 gives ff.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
