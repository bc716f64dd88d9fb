// Stand-in for xUtils 2's DbUtils: keeps entity objects in a SQLite table per class, filled and read by reflection.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final String ID = "id";

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    /** An entity whose id is 0 or null is inserted and given the new id; one with an id replaces that row. */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            createTableIfNotExist(type);
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : columns(type)) {
                Object value = field.get(entity);
                if (isId(field)) {
                    idField = field;
                    if (value == null || ((Number) value).longValue() == 0) {
                        continue;
                    }
                }
                put(values, field.getName(), value);
            }
            if (idField != null && !values.containsKey(ID)) {
                long rowId = db.insertOrThrow(type.getSimpleName(), null, values);
                Class<?> idType = idField.getType();
                idField.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } else {
                db.replaceOrThrow(type.getSimpleName(), null, values);
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> result = new ArrayList<>();
        try {
            // The table is made if absent, so a class that was never saved gives an empty list;
            // the library gives null in that case.
            createTableIfNotExist(type);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Cursor cursor = db.rawQuery(selector.toSql(type.getSimpleName()), selector.getArgs());
            try {
                while (cursor.moveToNext()) {
                    Object entity = constructor.newInstance();
                    for (Field field : columns(type)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(entity, read(cursor, index, field.getType()));
                        }
                    }
                    result.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }

    private void createTableIfNotExist(Class<?> type) {
        // Tables are named by the class's simple name here, whereas the library uses the full
        // class name with dots turned into underscores unless its Table annotation names one.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(type.getSimpleName()).append("\" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ");
            sql.append(isId(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Only the class's own fields become columns; the library also takes inherited ones.
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only a whole-number field named id counts as the key here; the library also takes a field
     * named _id or one marked with its Id annotation.
     */
    private static boolean isId(Field field) {
        Class<?> t = field.getType();
        return ID.equals(field.getName())
                && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }
}
