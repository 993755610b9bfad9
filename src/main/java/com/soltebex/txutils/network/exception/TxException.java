package com.soltebex.txutils.network.exception;

/**
 * An error answer from the server (with its result code) or a failure built locally (code -1).
 */
public class TxException extends RuntimeException {
    private final int resultCode;

    public TxException(String message) {
        this(-1, message);
    }

    public TxException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * @return the message, followed by the result code when the server gave one
     */
    public String getDetailMessage() {
        return resultCode == -1 ? getMessage() : getMessage() + " (" + resultCode + ")";
    }
}
