/*
 * Builds the friend-help prompt on SimpleTipDialog and replaces its confirm handling with help(),
 * which may wait for a rewarded video before sending the help request through RankingModel. The
 * outer Listener only hears the resulting message.
 */
package com.pritania.dialog;

import android.text.Html;

import androidx.fragment.app.FragmentActivity;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.model.RankingModel;
import com.pritania.plugs.NormalCallBack;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;

/**
 * Asks the user to help a friend's ranking. Confirm plays a rewarded video when ads are on, then
 * sends the help; the listener gets "success" or the server's message.
 */
public class RankingHelpDialog extends SimpleTipDialog {

    private int id;
    private Listener helpListener;

    public RankingHelpDialog() {
    }

    public RankingHelpDialog(int id, String imgUrl, String name, String btnText, Listener listener) {
        // An empty cancel text hides the cancel button, and a null name shows as an empty bold
        // span.
        super("好友助力", Html.fromHtml("您的好友<b>" + (name == null ? "" : name) + "</b>正在冲刺排名<br/>快来为他助力吧~"),
                btnText, "", null);
        this.id = id;
        this.helpListener = listener;
        setImage(imgUrl);
        setShowVideo(AdConfig.OPEN_AD);
        // The base dialog calls onConfirm before it dismisses itself, so help() still finds the
        // activity.
        setListener(new SimpleTipDialog.Listener() {
            @Override
            public void onConfirm() {
                help();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void help() {
        FragmentActivity activity = getActivity();
        // Without an activity no ad or request can start, so the tap does nothing.
        if (activity == null) {
            return;
        }
        if (AdConfig.OPEN_AD) {
            // The help is sent only from onReward, using the activity captured before the dialog
            // closed.
            AdManage.getInstance().showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward() {
                    friendHelp(activity);
                }
            });
        } else {
            friendHelp(activity);
        }
    }

    private void friendHelp(FragmentActivity activity) {
        RankingModel.getInstance().friendHelp(activity, id, true, new NormalCallBack() {
            @Override
            public void onCallBack(String msg) {
                if (helpListener != null) {
                    // A null message reaches the listener as an empty string.
                    helpListener.onConfirm(msg == null ? "" : msg);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public interface Listener {
        void onConfirm(String msg);
    }
}
