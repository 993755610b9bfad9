package com.soltebex.txutils.db;

import com.soltebex.txutils.db.converter.ColumnConverter;
import com.soltebex.txutils.db.converter.ColumnConverterFactory;
import com.soltebex.txutils.db.ex.DbException;

import java.util.List;

/**
 * A query on one entity's table, with at most one condition.
 */
public final class Selector<T> {
    private final DbManagerImpl db;
    private final Class<T> entityType;
    private String selection;
    private String[] selectionArgs;

    Selector(DbManagerImpl db, Class<T> entityType) {
        this.db = db;
        this.entityType = entityType;
    }

    /**
     * @param op an SQL comparison such as "="; the value is passed as a parameter
     */
    @SuppressWarnings("unchecked")
    public Selector<T> where(String column, String op, Object value) {
        ColumnConverter<Object> converter =
                (ColumnConverter<Object>) ColumnConverterFactory.getColumnConverter(value.getClass());
        selection = "\"" + column + "\" " + op + " ?";
        selectionArgs = new String[]{String.valueOf(converter == null ? value : converter.toColumnValue(value))};
        return this;
    }

    /**
     * @return the first matching row, or null when none matches
     */
    public T findFirst() throws DbException {
        List<T> list = db.query(entityType, selection, selectionArgs, "1");
        return list == null ? null : list.get(0);
    }

    /**
     * @return the matching rows, or null when none matches
     */
    public List<T> findAll() throws DbException {
        return db.query(entityType, selection, selectionArgs, null);
    }
}
