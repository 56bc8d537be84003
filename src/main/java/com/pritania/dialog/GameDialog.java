package com.pritania.dialog;

import com.lanrotro.advertisement.config.AdConfig;

/**
 * One-line game energy prompt. Type 3 offers energy, type 4 says the energy has run out; confirm
 * asks for energy in both (the listener plays the video when ads are on).
 */
public class GameDialog extends SimpleTipDialog {

    public static final int TYPE_GET_ENERGY = 3;
    public static final int TYPE_NO_ENERGY = 4;

    public GameDialog() {
    }

    public GameDialog(int type, Listener listener) {
        super(type == TYPE_NO_ENERGY ? "体力不足" : "获取体力",
                type == TYPE_NO_ENERGY ? "体力值不足，领取体力后才能开始闯关哦~" : "领取可获得5体力值（每日上限3次）",
                AdConfig.OPEN_AD ? "看视频领体力" : "领取体力", "取消", listener);
        setShowVideo(AdConfig.OPEN_AD);
    }

    public interface Listener extends SimpleTipDialog.Listener {
    }
}
