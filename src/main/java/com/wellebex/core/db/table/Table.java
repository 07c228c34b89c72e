/*
 * Maps a Java class to a SQLite table by reflection and converts between field values and database
 * values. get caches one Table per class, and the constructor collects the fields. getCreateSql
 * turns the fields into a CREATE statement. getKeyValues and getIdValue read an object into
 * database values through toDb, and toEntity builds a new object from a cursor row through fromDb.
 * The declared type of each field decides both its column type and how its value is converted in
 * each direction.
 */
package com.wellebex.core.db.table;

import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.wellebex.core.db.annotation.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体类与表的对应关系<br>
 * 表名为类的全名('.'与'$'换成'_'), 列为类及其父类的全部非static、非transient成员, 列名即成员名.
 * 标注{@link Id}的成员为主键; int/long 主键自增.
 */
public class Table {

    /**
     * Shared cache, guarded by the synchronized get. A Table is built once per class and never
     * removed.
     */
    private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    private final Class<?> type;

    private final String name;

    /** 主键, 没有标注 @Id 时为null */
    private Field id;

    /** 除主键外的列, 按列名 */
    private final Map<String, Field> columns = new LinkedHashMap<String, Field>();

    public static synchronized Table get(Class<?> type) {
        Table table = TABLES.get(type);
        if (table == null) {
            table = new Table(type);
            TABLES.put(type, table);
        }
        return table;
    }

    private Table(Class<?> type) {
        this.type = type;
        // For example, a nested class com.a.B$C maps to the table com_a_B_C.
        this.name = type.getName().replace('.', '_').replace('$', '_');
        // 子类的同名成员优先
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Skips static, transient and compiler-generated fields, and any name already
                // taken by a subclass field or by the key.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || columns.containsKey(f.getName()) || (id != null && id.getName().equals(f.getName()))) {
                    continue;
                }
                // Lets private fields be read and written.
                f.setAccessible(true);
                // Only the first @Id found is the key, searching from the class itself upward; a
                // later @Id field becomes an ordinary column.
                if (id == null && f.isAnnotationPresent(Id.class)) {
                    id = f;
                } else {
                    columns.put(f.getName(), f);
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    /** 主键是否自增(int/long) */
    private boolean isAutoId() {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    public String getCreateSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
        boolean first = true;
        if (id != null) {
            // An int or long key becomes INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the
            // row id; any other key uses its normal column type.
            sql.append(quote(id.getName())).append(isAutoId() ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : " " + sqlType(id.getType()) + " PRIMARY KEY");
            first = false;
        }
        for (Field f : columns.values()) {
            sql.append(first ? "" : ", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            first = false;
        }
        // For example, a class with @Id long id and String name gives CREATE TABLE IF NOT EXISTS
        // "t" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name" TEXT).
        return sql.append(')').toString();
    }

    /** 主键的列名, 没有主键时为null */
    public String getIdName() {
        return id == null ? null : id.getName();
    }

    /** 主键的值(已转为库中的值) */
    public Object getIdValue(Object entity) {
        // Needs a key; deleteAll checks getIdName before calling this.
        return toDb(read(id, entity));
    }

    /**
     * 是否带着主键保存: 非自增主键总是; 自增主键的值不为0时(此时保存即替换该行)
     */
    public boolean hasId(Object entity) {
        if (id == null) {
            return false;
        }
        Object value = read(id, entity);
        // For example, an auto key of 0 or null gives false and a new row is inserted, an auto key
        // of 7 gives true, and a String key always gives true.
        return isAutoId() ? value != null && ((Number) value).longValue() != 0 : true;
    }

    /** 插入后写回自增的主键 */
    public void setId(Object entity, long rowId) {
        if (id != null && isAutoId()) {
            Class<?> t = id.getType();
            // The row id is narrowed to int for an int or Integer key.
            write(id, entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
        }
    }

    /**
     * 对象各列的值(已转为库中的值)
     * 
     * @param withId
     *            是否包括主键
     */
    public List<KeyValue> getKeyValues(Object entity, boolean withId) {
        List<KeyValue> values = new ArrayList<KeyValue>();
        // When included, the key comes first, followed by the other columns in the order they were
        // collected, with subclass fields before superclass fields.
        if (withId && id != null) {
            values.add(new KeyValue(id.getName(), getIdValue(entity)));
        }
        for (Field f : columns.values()) {
            values.add(new KeyValue(f.getName(), toDb(read(f, entity))));
        }
        return values;
    }

    /** 由当前行生成对象; 库中为NULL的列不赋值 */
    public Object toEntity(Cursor cursor) {
        try {
            // Needs a no-argument constructor, which may be private; any reflective failure is
            // rethrown as IllegalStateException.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i);
                // Cursor column names are matched against field names, so result columns with no
                // matching field, such as computed expressions, are skipped.
                Field f = id != null && id.getName().equals(column) ? id : columns.get(column);
                // A NULL column leaves the field at whatever value the constructor set.
                if (f != null && !cursor.isNull(i)) {
                    write(f, entity, fromDb(cursor, i, f));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    /** 列名/表名加引号 */
    public static String quote(String name) {
        // Embedded double quotes are doubled; for example, a"b becomes "a""b".
        return '"' + name.replace("\"", "\"\"") + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            // Booleans and Dates are stored as integers: 1 or 0, and milliseconds.
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // char, enum and every other type fall through to TEXT.
        return t == byte[].class ? "BLOB" : "TEXT";
    }

    /**
     * 转为库中的值: 整数为Long, 小数为Double, boolean为1/0, Date为毫秒, 枚举为名称,
     * String与byte[]不变, 其他类型为JSON
     */
    public static Object toDb(Object value) {
        // For example, Integer 3 becomes 3L, Float 2.5f becomes the Double 2.5, and true becomes
        // 1L.
        if (value == null || value instanceof String || value instanceof byte[]) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        // Any other object, including lists and maps, is stored as fastjson text; fromDb parses it
        // back using the field's generic type.
        return JSON.toJSONString(value);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object fromDb(Cursor cursor, int i, Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            // Each branch mirrors the column type chosen by sqlType and the value written by toDb.
            return cursor.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(i);
        } else if (t == byte.class || t == Byte.class) {
            // byte values are read as int and narrowed.
            return (byte) cursor.getInt(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(i);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(i);
        } else if (t == Date.class) {
            return new Date(cursor.getLong(i));
        } else if (t == byte[].class) {
            return cursor.getBlob(i);
        }
        // All remaining types were stored as text.
        String s = cursor.getString(i);
        if (t == String.class) {
            return s;
        } else if (t == char.class || t == Character.class) {
            // An empty string gives null, and write skips null for a primitive char.
            return s.isEmpty() ? null : s.charAt(0);
        } else if (t.isEnum()) {
            // Enum.valueOf throws if the stored name matches no constant of the enum.
            return Enum.valueOf((Class) t, s);
        }
        // Parsing with the generic type means, for example, that a List<Foo> field comes back with
        // Foo elements.
        return JSON.parseObject(s, f.getGenericType());
    }

    private static Object read(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field f, Object entity, Object value) {
        // 基本类型的成员不接受null
        if (value == null && f.getType().isPrimitive()) {
            return;
        }
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
