package com.pritania.plugs;

import com.pritania.entity.MyExchangeBean;

/**
 * Result of the exchange-list requests.
 */
public interface ExchangeListCallBack {
    void onExchangeInfo(MyExchangeBean data);

    void onError();
}
