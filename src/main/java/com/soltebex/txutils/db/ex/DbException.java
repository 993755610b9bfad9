package com.soltebex.txutils.db.ex;

/**
 * Thrown by DbManager when a statement, a query or the mapping of an entity fails.
 */
public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
