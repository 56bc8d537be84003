/*
 * Callback with no arguments; DialogUtil runs it from dialog confirm buttons.
 */
package com.pritania.plugs;

/**
 * Argument-free notification.
 */
public interface SimpleListener {
    void onListen();
}
