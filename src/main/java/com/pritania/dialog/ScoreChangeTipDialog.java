package com.pritania.dialog;

import android.text.Html;

/**
 * Shown after a coin reward: confirm offers to double it with a rewarded video (the listener plays
 * the video), cancel takes the reward as it is.
 */
public class ScoreChangeTipDialog extends SimpleTipDialog {

    public ScoreChangeTipDialog() {
    }

    public ScoreChangeTipDialog(double score, Listener listener) {
        super("金币奖励", Html.fromHtml("恭喜获得<font color=\"#FF5A2C\">" + numberText(score) + "</font>金币"),
                "看视频翻倍领取", "直接领取", listener);
        setShowVideo(true);
        setShowAd(true);
    }

    public interface Listener extends SimpleTipDialog.Listener {
    }
}
