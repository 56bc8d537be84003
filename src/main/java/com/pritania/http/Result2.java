package com.pritania.http;

/**
 * Second reply envelope, used by the config endpoints: {"code":int,"msg":String,"data":T}.
 */
public class Result2<T> {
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
