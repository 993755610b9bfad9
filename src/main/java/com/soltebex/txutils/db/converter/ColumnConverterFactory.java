/*
 * Keeps the map from field type to ColumnConverter that DbManagerImpl and Selector consult. The
 * static block fills it with one BuiltinConverter per listed type, with primitive and boxed forms
 * under separate keys. register adds an entry or replaces one, built-ins included. Each
 * BuiltinConverter picks its column type and its cursor read from the type it was made for.
 */
package com.soltebex.txutils.db.converter;

import android.database.Cursor;

import com.soltebex.txutils.db.sqlite.ColumnDbType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converters by field type: built-ins for String and the primitive types (and their boxes), plus
 * those registered by the app.
 */
public final class ColumnConverterFactory {

    /**
     * A concurrent map, so register may run while other threads look types up.
     */
    private static final Map<Class<?>, ColumnConverter<?>> converters = new ConcurrentHashMap<>();

    static {
        // Both int.class and Integer.class are keys because Field.getType gives the primitive
        // class for a primitive field.
        Class<?>[] types = {String.class, int.class, Integer.class, long.class, Long.class,
                boolean.class, Boolean.class, float.class, Float.class,
                double.class, Double.class};
        for (Class<?> type : types) {
            converters.put(type, new BuiltinConverter(type));
        }
    }

    private ColumnConverterFactory() {
    }

    public static <T> void register(Class<T> type, ColumnConverter<T> converter) {
        converters.put(type, converter);
    }

    /**
     * @return the converter for this type, or null when there is none
     */
    public static ColumnConverter<?> getColumnConverter(Class<?> type) {
        return converters.get(type);
    }

    private static final class BuiltinConverter implements ColumnConverter<Object> {
        private final Class<?> type;

        BuiltinConverter(Class<?> type) {
            this.type = type;
        }

        @Override
        public ColumnDbType getColumnDbType() {
            if (type == String.class) {
                return ColumnDbType.TEXT;
            }
            // Floating types are stored as REAL, and every other listed type, boolean included, as
            // INTEGER.
            if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                return ColumnDbType.REAL;
            }
            return ColumnDbType.INTEGER;
        }

        @Override
        public Object toColumnValue(Object value) {
            if (value instanceof Boolean) {
                // Booleans are stored as 1 or 0, and every other value passes through unchanged.
                return (Boolean) value ? 1 : 0;
            }
            return value;
        }

        @Override
        public Object fromColumnValue(Cursor cursor, int index) {
            if (type == String.class) {
                return cursor.getString(index);
            } else if (type == int.class || type == Integer.class) {
                return cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                return cursor.getLong(index);
            } else if (type == boolean.class || type == Boolean.class) {
                // Only a stored 1 reads back as true, while 0 or any other integer gives false.
                return cursor.getInt(index) == 1;
            } else if (type == float.class || type == Float.class) {
                return cursor.getFloat(index);
            }
            // Reached for double and Double, the last listed types.
            return cursor.getDouble(index);
        }
    }
}
