/*
 * Caches one DbManager per database name, built on the first request for that name.
 */
package com.soltebex.txutils.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens databases: one DbManager per database name.
 */
public final class DbFactory {

    private static final Map<String, DbManager> managers = new HashMap<>();

    private DbFactory() {
    }

    /**
     * Synchronized so that concurrent first calls build only one manager, and later configs for
     * the same name are ignored.
     */
    public static synchronized DbManager getDb(DbManager.Config config) {
        DbManager db = managers.get(config.dbName);
        if (db == null) {
            db = new DbManagerImpl(config);
            managers.put(config.dbName, db);
        }
        return db;
    }
}
