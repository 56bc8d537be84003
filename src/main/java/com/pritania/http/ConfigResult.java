package com.pritania.http;

/**
 * Reply envelope of the config endpoints: {"code":int,"msg":String,"data":T}.
 */
public class ConfigResult<T> {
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
