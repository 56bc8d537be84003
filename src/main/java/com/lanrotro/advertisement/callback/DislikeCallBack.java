package com.lanrotro.advertisement.callback;

/**
 * Told when the user dislikes (closes) an info-flow ad. Callers implement onDislike; the ad
 * helper reports the choice through onSelected.
 */
public interface DislikeCallBack {
    void onDislike();

    default void onSelected() {
        onDislike();
    }
}
