/*
 * Maps annotated entity classes onto tables of one SQLite database that is opened through the app
 * context. On first use, table() builds a TableInfo for each class by reflection and runs its
 * CREATE statement. The TableInfo holds the column list, the id column and the INSERT statement,
 * and save, query and the deletes reuse the cached copy. Values pass through each column's
 * ColumnConverter on the way in and on the way out. The constructor settles the stored version and
 * calls the listeners before any of this runs.
 */
package com.soltebex.txutils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.soltebex.txutils.AppContext;
import com.soltebex.txutils.db.annotation.Column;
import com.soltebex.txutils.db.annotation.Table;
import com.soltebex.txutils.db.converter.ColumnConverter;
import com.soltebex.txutils.db.converter.ColumnConverterFactory;
import com.soltebex.txutils.db.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DbManager on an SQLite database in the app's database folder.
 */
final class DbManagerImpl implements DbManager {

    private final SQLiteDatabase database;
    /**
     * Per-entity mapping cache, filled and read only inside the synchronized table().
     */
    private final Map<Class<?>, TableInfo> tables = new HashMap<>();

    DbManagerImpl(Config config) {
        database = AppContext.getInstance().getContext()
                .openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        if (oldVersion != config.version) {
            // A new database (version 0) only takes the version number.
            if (oldVersion != 0 && config.upgradeListener != null) {
                // The listener sees the old version still stored, since setVersion runs only after
                // it returns, and it may already use this manager.
                config.upgradeListener.onUpgrade(this, oldVersion, config.version);
            }
            database.setVersion(config.version);
        }
        if (config.openListener != null) {
            // Runs on every construction, after any upgrade, so the database is at config.version
            // by this point.
            config.openListener.onDbOpened(this);
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void save(Object entity) throws DbException {
        // A List is saved item by item through this same method, each item as its own insert, and
        // nested lists recurse.
        if (entity instanceof List) {
            for (Object item : (List<?>) entity) {
                save(item);
            }
            return;
        }
        TableInfo table = table(entity.getClass());
        try {
            SQLiteStatement statement = database.compileStatement(table.insertSql);
            try {
                // SQLite parameters are numbered from 1, in the same order as the column names in
                // insertSql.
                int index = 1;
                for (ColumnInfo column : table.insertColumns) {
                    // A null field binds SQL NULL without reaching the converter.
                    Object value = column.field.get(entity);
                    DatabaseUtils.bindObjectToProgram(statement, index++,
                            value == null ? null : column.converter.toColumnValue(value));
                }
                long rowId = statement.executeInsert();
                if (table.autoGenId) {
                    Class<?> type = table.id.field.getType();
                    // The new row id is written back into the entity and narrowed for int fields:
                    // a rowId of 7 sets an int field to 7, and any other field type gets the long.
                    table.id.field.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : rowId);
                }
            } finally {
                // Closed in finally so that a failed bind or insert still releases the statement.
                statement.close();
            }
        } catch (SQLException | IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, entityType);
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        // With no selection and no limit this returns every row, and an empty table gives null
        // rather than an empty list.
        return query(entityType, null, null, null);
    }

    @Override
    public void deleteById(Class<?> entityType, Object id) throws DbException {
        TableInfo table = table(entityType);
        if (table.id == null) {
            throw new DbException(entityType.getName() + " has no id column");
        }
        // The id goes through the id column's converter and is bound as a parameter, while the
        // table and column names are quoted into the SQL.
        execute("DELETE FROM \"" + table.name + "\" WHERE \"" + table.id.name + "\" = ?",
                table.id.converter.toColumnValue(id));
    }

    @Override
    public void delete(Class<?> entityType) throws DbException {
        execute("DELETE FROM \"" + table(entityType).name + "\"");
    }

    /**
     * @return the rows, or null when none matches
     */
    <T> List<T> query(Class<T> entityType, String selection, String[] selectionArgs, String limit)
            throws DbException {
        TableInfo table = table(entityType);
        List<T> list = new ArrayList<>();
        try {
            // Entities need a no-argument constructor, and setAccessible lets that constructor be
            // private.
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            // A null column list selects every column, and limit is passed as text, such as "1"
            // from findFirst.
            Cursor cursor = database.query("\"" + table.name + "\"", null, selection, selectionArgs,
                    null, null, null, limit);
            try {
                while (cursor.moveToNext()) {
                    T entity = constructor.newInstance();
                    for (ColumnInfo column : table.columns) {
                        // Columns are looked up by name, so their order in the table does not
                        // matter.
                        int index = cursor.getColumnIndex(column.name);
                        // A NULL cell leaves the field as the constructor set it.
                        if (!cursor.isNull(index)) {
                            column.field.set(entity, column.converter.fromColumnValue(cursor, index));
                        }
                    }
                    list.add(entity);
                }
            } finally {
                cursor.close();
            }
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return list.isEmpty() ? null : list;
    }

    private void execute(String sql, Object... bindArgs) throws DbException {
        try {
            database.execSQL(sql, bindArgs);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /**
     * Maps the entity class on first use and creates its table if the database has none.
     */
    private synchronized TableInfo table(Class<?> entityType) throws DbException {
        // A TableInfo is cached only after its CREATE succeeds, so a failed create is tried again
        // on the next call. CREATE TABLE IF NOT EXISTS leaves an existing table and its columns
        // unchanged.
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            execute(table.createSql);
            tables.put(entityType, table);
        }
        return table;
    }

    private static final class ColumnInfo {
        final Field field;
        final String name;
        final ColumnConverter<Object> converter;

        ColumnInfo(Field field, String name, ColumnConverter<Object> converter) {
            this.field = field;
            this.name = name;
            this.converter = converter;
        }
    }

    private static final class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<>();
        final List<ColumnInfo> insertColumns = new ArrayList<>();
        ColumnInfo id;
        boolean autoGenId;
        final String createSql;
        final String insertSql;

        @SuppressWarnings("unchecked")
        TableInfo(Class<?> entityType) throws DbException {
            Table table = entityType.getAnnotation(Table.class);
            name = table == null ? entityType.getSimpleName() : table.name();
            StringBuilder definitions = new StringBuilder();
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            // Walks from the entity class up through its superclasses and stops before Object, so
            // inherited Column fields are mapped after the class's own fields.
            for (Class<?> type = entityType; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null) {
                        continue;
                    }
                    ColumnConverter<Object> converter =
                            (ColumnConverter<Object>) ColumnConverterFactory.getColumnConverter(field.getType());
                    // A field type with no registered converter stops the mapping with a
                    // DbException, and table() then caches nothing.
                    if (converter == null) {
                        throw new DbException("No column converter for " + field);
                    }
                    field.setAccessible(true);
                    ColumnInfo info = new ColumnInfo(field, column.name(), converter);
                    columns.add(info);
                    definitions.append(definitions.length() == 0 ? "\"" : ", \"").append(column.name())
                            .append("\" ").append(converter.getColumnDbType());
                    if (column.isId()) {
                        id = info;
                        autoGenId = column.autoGen();
                        definitions.append(autoGenId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                        if (autoGenId) {
                            // The database assigns this id, so it is left out of the INSERT names
                            // and marks.
                            continue;
                        }
                    }
                    insertColumns.add(info);
                    names.append(names.length() == 0 ? "\"" : ", \"").append(column.name()).append('"');
                    marks.append(marks.length() == 0 ? "?" : ", ?");
                }
            }
            // For that example, insertSql is a plain INSERT INTO with ("name") VALUES (?).
            createSql = "CREATE TABLE IF NOT EXISTS \"" + name + "\" (" + definitions + ")";
            // A given id replaces the row that has it.
            insertSql = (id != null && !autoGenId ? "INSERT OR REPLACE INTO \"" : "INSERT INTO \"") + name
                    + "\" (" + names + ") VALUES (" + marks + ")";
        }
    }
}
