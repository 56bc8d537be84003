package com.pritania.http;

/**
 * Reply envelope of the app backend: {"resultCode":int,"resultMsg":String,"resultBody":T}.
 * A resultCode of 1 is success; resultBody is null when the server sent none.
 */
public class Result<T> {
    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }
}
