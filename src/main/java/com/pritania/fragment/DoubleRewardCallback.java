/*
 * Handles the rewarded video behind the double-reward offer. When the ad reports a reward, it
 * posts a score grant of twice the reward in its listener's ScoreBean. If the fragment still has
 * an activity and a fragment manager, it then shows the loop dialog with the amount the grant
 * returns.
 */
package com.pritania.fragment;

import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.Callable;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.util.DialogUtil;

class DoubleRewardCallback extends RewardVideoAdCallBackImpls {
    final ScoreChangeConfirmListener listener;

    DoubleRewardCallback(ScoreChangeConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReward() {
        // The doubled value is a double, so a first reward of 15 is sent as "30.0".
        new ScoreModel().addScore(listener.callback.fragment.getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(listener.scoreBean.getRewardScore() * 2.0), ScoreModel.TYPE_SCORE_1, new Callable<ScoreBean>() {
            @Override
            public void call(ScoreBean scoreBean) {
                if (listener.callback.fragment.getActivity() != null && listener.callback.fragment.getActivity().getSupportFragmentManager() != null) {
                    DialogUtil.showLoopDialog(listener.callback.fragment.getActivity(), listener.callback.fragment.getActivity().getSupportFragmentManager(), scoreBean.getRewardScore());
                }
            }
        });
    }
}
