/*
 * Handles the result of a share started from MineFragment. A successful share increments a per-day
 * counter in SharedPreferences and grants a random score. The loop dialog shows it when ads are
 * on, and a simple dialog when they are off. Error and cancel just defer to UmShareListener.
 */
package com.pritania.fragment;

import android.content.Context;
import android.widget.Toast;

import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseApplication;
import com.pritania.entity.ScoreBean;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.util.DateUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Date;
import java.util.Random;

class ShareAppListener extends UmShareListener {
    final MineFragment fragment;

    ShareAppListener(MineFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The key includes today's date as yyyyMMdd, so the count starts over each day; a missing
        // key reads as 0L.
        long count = (long) SPUtils.get(fragment.getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), 0L);

        // Counts 0 through 4 pass, giving five rewarded shares a day; the sixth reads 5 and is
        // refused before the counter grows.
        if (count > 4) {
            Toast.makeText(fragment.getActivity(), "今日分享已达上限~", Toast.LENGTH_LONG).show();
            return;
        }

        // The count is stored before the grant is requested, so a failed grant still uses up one
        // of the day's shares.
        SPUtils.put(fragment.getActivity(), "share_count_app" + DateUtil.format("yyyyMMdd", new Date()), count + 1);

        // nextInt(20) yields 0 to 19, so the reward is 1 to 20.
        int score = new Random().nextInt(20) + 1;
        //成功回调 获取积分
        new ScoreModel().addScore(fragment.getContext(), ScoreModel.ID_ADD_SCORE_5, String.valueOf(score), ScoreModel.TYPE_SCORE_11, new Callable<ScoreBean>() {
            @Override
            public void call(ScoreBean bean) {
                if (AdConfig.OPEN_AD) {
                    DialogUtil.showLoopDialog(fragment.getActivity(), fragment.getFragmentManager(), bean.getRewardScore());
                } else {
                    // An exception while showing the dialog is printed and dropped; the grant has
                    // already returned by then.
                    try {
                        DialogUtil.showFreeDialog(fragment.getContext(), "分享成功 获得金币" + bean.getRewardScore(), "知道了", false, new CallBack() {
                            @Override
                            public void call(Object obj) {
                                BaseApplication.updateScore();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Reached only under the limit, because the early return above skips the superclass
        // handler.
        super.onResult(share_media);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        super.onError(share_media, throwable);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        super.onCancel(share_media);
    }
}
