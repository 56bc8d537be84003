package com.pritania.plugs;

/**
 * Two-value notification, e.g. a result code together with a body.
 */
public interface OnListener<A, B> {
    void onListen(A a, B b);
}
