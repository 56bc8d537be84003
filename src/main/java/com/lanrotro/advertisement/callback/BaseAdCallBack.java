package com.lanrotro.advertisement.callback;

/**
 * Events every ad format reports to its caller.
 */
public interface BaseAdCallBack {
    void onAdShow();

    void onAdClicked();

    void onError(String errorMessage);
}
