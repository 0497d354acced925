/*
 * Stand-in for LitePal (org.litepal.LitePal), which is served in no package registry: the calls the app
 * makes, over the host's SQLite. One table per model class, made from its own fields: int, long, boolean,
 * float, double and String are columns, List<String> is one TEXT column (JSON); other fields (models, lists
 * of models) are not stored. The field id is the row id.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    private static SQLiteDatabase db;
    private static final Gson GSON = new Gson();
    private static final Field ROW_ID;

    static {
        try {
            ROW_ID = LitePalSupport.class.getDeclaredField("baseObjId");
            ROW_ID.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 打开该 context 的私有数据库，先关闭之前打开的 */
    public static void initialize(Context context) {
        // LitePal's own initialize only keeps the context and opens the database later, under the
        // name set in litepal.xml. This stub fixes the file name and opens the file at once.
        if (db != null) db.close();
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /** conditions：条件语句，后面是它的参数；没有条件时删除全部 */
    public static int deleteAll(Class<?> cls, String... conditions) {
        return db.delete(table(cls), clause(conditions), args(conditions));
    }

    public static <T> List<T> findAll(Class<T> cls) {
        return where().find(cls);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static void saveAll(Collection<? extends LitePalSupport> items) {
        if (items == null) return;
        for (LitePalSupport item : items) item.save();
    }

    /** LitePalSupport.save() 的实现 */
    public static boolean save(LitePalSupport item) {
        try {
            String table = table(item.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field f : fields(item.getClass())) {
                if (f.getName().equals("id")) {
                    idField = f;
                    continue;
                }
                Object v = f.get(item);
                String k = f.getName();
                if (v == null) values.putNull(k);
                else if (v instanceof String) values.put(k, (String) v);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(k, ((Number) v).longValue());
                else values.put(k, GSON.toJson(v));
            }
            long row = ROW_ID.getLong(item);
            if (row <= 0 || db.update(table, values, "rowid = ?", new String[]{"" + row}) == 0) {
                row = db.insert(table, null, values);
            }
            if (row == -1) return false;
            ROW_ID.setLong(item, row);
            if (idField != null) {
                if (idField.getType() == int.class) idField.setInt(item, (int) row);
                else idField.setLong(item, row);
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    public static class FluentQuery {

        private final String[] conditions;

        FluentQuery(String[] conditions) {
            this.conditions = conditions;
        }

        /** 按行号顺序返回，查出的对象算作已保存 */
        public <T> List<T> find(Class<T> cls) {
            String where = clause(conditions);
            Cursor c = db.rawQuery("SELECT rowid, * FROM " + table(cls)
                    + (where == null ? "" : " WHERE " + where) + " ORDER BY rowid", args(conditions));
            List<T> list = new ArrayList<>();
            try {
                while (c.moveToNext()) {
                    T item = cls.newInstance();
                    ROW_ID.setLong(item, c.getLong(0));
                    for (Field f : fields(cls)) {
                        int i = c.getColumnIndex(f.getName());
                        if (c.isNull(i)) continue;
                        Class<?> t = f.getType();
                        if (t == int.class) f.setInt(item, c.getInt(i));
                        else if (t == long.class) f.setLong(item, c.getLong(i));
                        else if (t == boolean.class) f.setBoolean(item, c.getInt(i) != 0);
                        else if (t == float.class) f.setFloat(item, c.getFloat(i));
                        else if (t == double.class) f.setDouble(item, c.getDouble(i));
                        else if (t == String.class) f.set(item, c.getString(i));
                        else f.set(item, GSON.fromJson(c.getString(i), f.getGenericType()));
                    }
                    list.add(item);
                }
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            } finally {
                c.close();
            }
            return list;
        }
    }

    private static String clause(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    /** 表名即类名，不存在时按字段建表 */
    private static String table(Class<?> cls) {
        StringBuilder columns = new StringBuilder();
        for (Field f : fields(cls)) {
            columns.append(columns.length() > 0 ? ", " : "").append(f.getName()).append(' ')
                    .append(f.getName().equals("id") ? "INTEGER PRIMARY KEY AUTOINCREMENT" : columnType(f));
        }
        // LitePal builds tables for the classes mapped in litepal.xml and upgrades them when the
        // version in that file rises. This stub creates a table on a class's first use, and CREATE
        // TABLE IF NOT EXISTS never adds columns for fields added later.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + cls.getSimpleName() + " (" + columns + ")");
        return cls.getSimpleName();
    }

    /** 要存的字段：自身及父类（到 LitePalSupport 为止）的非 static、非 transient 字段 */
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = cls; k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || columnType(f) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String columnType(Field f) {
        Class<?> t = f.getType();
        if (t == int.class || t == long.class || t == boolean.class) return "INTEGER";
        if (t == float.class || t == double.class) return "REAL";
        if (t == String.class) return "TEXT";
        if (t == List.class && f.getGenericType() instanceof ParameterizedType
                && ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0] == String.class) return "TEXT";
        return null;
    }
}
