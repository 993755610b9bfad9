package com.soltebex.txutils.db;

import android.database.sqlite.SQLiteDatabase;

import com.soltebex.txutils.db.ex.DbException;

import java.util.List;

/**
 * A database of entities mapped with the Table and Column annotations. Tables are created on the
 * first use of their entity class.
 */
public interface DbManager {

    SQLiteDatabase getDatabase();

    /**
     * Inserts the entity, or each entity of a List.
     */
    void save(Object entity) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    /**
     * @return every row, or null when none is stored
     */
    <T> List<T> findAll(Class<T> entityType) throws DbException;

    void deleteById(Class<?> entityType, Object id) throws DbException;

    /**
     * Deletes every row of the entity's table.
     */
    void delete(Class<?> entityType) throws DbException;

    class Config {
        String dbName;
        int version = 1;
        OpenListener openListener;
        UpgradeListener upgradeListener;

        public Config setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public Config setVersion(int version) {
            this.version = version;
            return this;
        }

        public Config setOpenListener(OpenListener openListener) {
            this.openListener = openListener;
            return this;
        }

        public Config setUpgradeListener(UpgradeListener upgradeListener) {
            this.upgradeListener = upgradeListener;
            return this;
        }
    }

    interface OpenListener {
        void onDbOpened(DbManager db);
    }

    interface UpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }
}
