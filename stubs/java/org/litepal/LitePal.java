// A small replacement for LitePal, written for this app over Android's own SQLite
// (android.database.sqlite). Each class that extends LitePalSupport gets a table named after the
// class, with an "id" primary key and one column per field (numbers, booleans, text); a field that
// is itself a LitePalSupport is kept as the row id of that object in a "<field>_id" column and
// read back only by an eager find. A field named "id" holds the row id. Values always go to SQLite
// as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores every model in one SQLite file named litepal.db and creates each model's table on that
 * class's first use, with CREATE TABLE IF NOT EXISTS and no upgrade step. LitePal itself takes the
 * database name, version and mapped classes from assets/litepal.xml, and alters tables when the
 * version rises. Here, a field added to a model gets no column in a table that already exists:
 * read leaves that field at its constructor value, and write cannot store the row.
 */
public class LitePal {

    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columns = new ConcurrentHashMap<>();

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        database = null;
        tables.clear();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return findAll(modelClass, false);
    }

    /** All rows of the class, in the order saved; eager also loads the objects its fields refer to. */
    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db(modelClass).query(table(modelClass), null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                result.add(read(modelClass, cursor, isEager));
            }
        }
        return result;
    }

    /** Deletes all rows of the class, or those matching conditions[0] with "?" for conditions[1..]. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db(modelClass).delete(table(modelClass), where, args);
    }

    /**
     * For LitePalSupport: writes the model's fields into row id, or into a new row when id is 0
     * (then the model takes the new row id). Returns the number of rows written.
     */
    public static int write(LitePalSupport model, long id) {
        Class<?> modelClass = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                Object value = field.get(model);
                if (value instanceof LitePalSupport) {
                    long refId = ((LitePalSupport) value).getBaseObjId();
                    value = refId > 0 ? refId : null;
                }
                String key = '"' + column(field) + '"';
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(key, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(key, ((Number) value).longValue());
                } else {
                    values.put(key, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (id > 0) {
            return db(modelClass).update(table(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
        }
        long rowId = db(modelClass).insert(table(modelClass), null, values);
        if (rowId < 0) {
            return 0;
        }
        setRowId(model, rowId);
        return 1;
    }

    private static synchronized SQLiteDatabase db(Class<?> modelClass) {
        if (database == null) {
            database = appContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                Class<?> type = field.getType();
                boolean real = type == float.class || type == double.class || type == Float.class || type == Double.class;
                boolean text = type == String.class || type == char.class || type == Character.class;
                sql.append(", \"").append(column(field)).append(real ? "\" REAL" : text ? "\" TEXT" : "\" INTEGER");
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    private static String table(Class<?> modelClass) {
        return '"' + modelClass.getSimpleName() + '"';
    }

    private static String column(Field field) {
        return LitePalSupport.class.isAssignableFrom(field.getType()) ? field.getName() + "_id" : field.getName();
    }

    /** The stored fields of the class and its superclasses below LitePalSupport, except "id". */
    private static List<Field> columns(Class<?> modelClass) {
        return columns.computeIfAbsent(modelClass, LitePal::storedFields);
    }

    private static List<Field> storedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Class<?> type = field.getType();
                // Only primitives, boxed numbers, Boolean, String, Character and LitePalSupport
                // fields become columns. LitePal itself also stores java.util.Date fields and List
                // fields for one-to-many associations. This stub leaves such fields out without
                // any error, so they are never saved and come back unset.
                boolean stored = type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                        || type == String.class || type == Character.class || LitePalSupport.class.isAssignableFrom(type);
                if (stored && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && !"id".equals(field.getName())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static <T> T find(Class<T> modelClass, long id) {
        try (Cursor cursor = db(modelClass).query(table(modelClass), null, "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? read(modelClass, cursor, false) : null;
        }
    }

    private static <T> T read(Class<T> modelClass, Cursor cursor, boolean isEager) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(column(field));
                Class<?> type = field.getType();
                if (index < 0) {
                    continue;
                }
                if (LitePalSupport.class.isAssignableFrom(type)) {
                    if (isEager && !cursor.isNull(index)) {
                        field.set(model, find(type, cursor.getLong(index)));
                    }
                } else if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(model, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                } else if (type == char.class || type == Character.class) {
                    field.set(model, cursor.getString(index).charAt(0));
                } else if (type == String.class) {
                    field.set(model, cursor.getString(index));
                }
            }
            if (model instanceof LitePalSupport) {
                setRowId((LitePalSupport) model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Gives the model its row id, and its own "id" field too when it has one. */
    private static void setRowId(LitePalSupport model, long rowId) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(model, rowId);
            for (Class<?> c = model.getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if ("id".equals(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        if (field.getType() == int.class || field.getType() == Integer.class) {
                            field.set(model, (int) rowId);
                        } else if (field.getType() == long.class || field.getType() == Long.class) {
                            field.set(model, rowId);
                        }
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
