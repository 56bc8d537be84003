/*
 * First step of the watch-video reward. On reward it draws a random score from ScoreManager and
 * posts it as a score grant. It then offers the double-kill dialog, whose
 * ScoreChangeConfirmListener can lead to DoubleRewardCallback doubling the returned amount.
 */
package com.pritania.fragment;

import com.pritania.common.ScoreManager;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.Callable;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.pritania.util.DialogUtil;

class WatchVideoCallback extends RewardVideoAdCallBackImpls {
    final MineFragment fragment;

    WatchVideoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReward() {
        //成功回调 获取积分
        double score = ScoreManager.getInstance().addRandomScore(fragment.getActivity());
        new ScoreModel().addScore(fragment.getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, new Callable<ScoreBean>() {
            @Override
            public void call(ScoreBean scoreBean) {
                // If the fragment has lost its activity by the time the grant returns, the dialog
                // is skipped.
                if (fragment.getActivity() != null) {
                    DialogUtil.showDoubleKillDialog(fragment.getActivity().getSupportFragmentManager(), scoreBean.getRewardScore(), new ScoreChangeConfirmListener(WatchVideoCallback.this, scoreBean));
                }
            }
        });
    }
}
