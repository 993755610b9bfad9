package com.soltebex.txutils.db.converter;

import android.database.Cursor;

import com.soltebex.txutils.db.sqlite.ColumnDbType;

/**
 * Converts a field type to and from its column value.
 */
public interface ColumnConverter<T> {

    ColumnDbType getColumnDbType();

    Object toColumnValue(T value);

    T fromColumnValue(Cursor cursor, int index);
}
