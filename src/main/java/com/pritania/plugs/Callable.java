package com.pritania.plugs;

/**
 * Hands one result to the caller.
 */
public interface Callable<T> {
    void call(T data);
}
