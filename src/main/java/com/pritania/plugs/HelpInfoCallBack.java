package com.pritania.plugs;

import com.pritania.entity.HelpInfoBean;

/**
 * Result of the help-info request.
 */
public interface HelpInfoCallBack {
    void onHelpInfo(HelpInfoBean data);

    void onError();
}
