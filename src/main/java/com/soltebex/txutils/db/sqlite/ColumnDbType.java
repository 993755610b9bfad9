package com.soltebex.txutils.db.sqlite;

/**
 * SQLite storage type of a column.
 */
public enum ColumnDbType {
    INTEGER, REAL, TEXT
}
