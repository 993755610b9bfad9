package com.soltebex.txutils.network.model;

/**
 * The server's answer envelope: code 0 is success; payload keys sit beside code and msg, or in data.
 */
public class HttpResult<T> {
    public static final int CODE_SUCCESS = 0;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
