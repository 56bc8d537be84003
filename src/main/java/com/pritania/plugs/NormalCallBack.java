package com.pritania.plugs;

/**
 * Result of a plain request: "success", or the server's message where the caller asks for it.
 */
public interface NormalCallBack {
    void onCallBack(String data);

    void onError();
}
