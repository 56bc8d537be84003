package com.pritania.plugs;

import com.pritania.entity.UserAddressBean;

/**
 * Result of the default-address request.
 */
public interface DefaultAddressCallBack {
    void onCallBack(UserAddressBean data);

    void onError();
}
