/*
 * Answers the double-reward tip dialog. Confirming plays another rewarded video whose
 * DoubleRewardCallback reads this listener's scoreBean and its callback's fragment; cancel does
 * nothing. The video starts only when the fragment's activity exists, is not finishing and has a
 * fragment manager.
 */
package com.pritania.fragment;

import com.lanrotro.advertisement.AdManage;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.entity.ScoreBean;

class ScoreChangeConfirmListener implements ScoreChangeTipDialog.Listener {
    final ScoreBean scoreBean;

    ScoreChangeConfirmListener(WatchVideoCallback callback, ScoreBean scoreBean) {
        this.callback = callback;
        this.scoreBean = scoreBean;
    }

    final WatchVideoCallback callback;

    @Override
    public void onConfirm() {
        if (callback.fragment.getActivity() != null) {
            if (!callback.fragment.getActivity().isFinishing() && callback.fragment.getActivity().getSupportFragmentManager() != null) {
                AdManage.getInstance().showRewardVideoAd(callback.fragment.getActivity(), new DoubleRewardCallback(this));
            }
        }
    }

    @Override
    public void onCancel() {
    }
}
