package com.pritania.plugs;

import com.pritania.entity.SignResultBean;

/**
 * Result of a sign-in or make-up request.
 */
public interface SignResultCallBack {
    void onCallBack(SignResultBean data);

    void onError();
}
