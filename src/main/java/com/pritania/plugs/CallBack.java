package com.pritania.plugs;

/**
 * Untyped callback, used by dialogs to report a choice.
 */
public interface CallBack {
    void call(Object data);
}
