package com.pritania.plugs;

import com.pritania.entity.SignDataBean;

/**
 * Result of the sign-in state request.
 */
public interface SignDataCallBack {
    void onCallBack(SignDataBean data);

    void onError();
}
