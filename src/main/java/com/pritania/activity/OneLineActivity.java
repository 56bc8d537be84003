/*
 * Serves as the home screen of a one-stroke puzzle game: it shows the player's activity points,
 * coins and game energy, plays looping background music according to a stored preference, and lets
 * the player into level selection only with at least one energy. Energy and its claim counter are
 * stored per user id through UserInfo; the energy dialog adds 5 energy per claim, directly when
 * ads are off or after a rewarded video when they are on. Each resume rereads the stored values so
 * the labels reflect changes made on other screens. The media player is created in initLayout and
 * released in onDestroy.
 */
package com.pritania.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.config.AdConfigManager;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.GameDialog;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.SPUtils;
import com.pritania.util.ToastUtil;

public class OneLineActivity extends BaseActivity {

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.btPrimary)
    Button btPrimary;

    @BindView(R.id.img_music)
    ImageView img_music;

    @BindView(R.id.img_logo_text)
    ImageView img_logo_text;

    @BindView(R.id.tv_active)
    TextView tv_active;

    @BindView(R.id.tv_gold)
    TextView tv_gold;

    @BindView(R.id.tv_energy)
    TextView tv_energy;

    @Override
    protected int getLayout() {
        return R.layout.layout_one_line;
    }

    @Override
    protected void initLayout() {

        btPrimary.startAnimation(AnimationUtil.scaleOneLine());

        img_logo_text.startAnimation(AnimationUtil.shakeAnimation());

        // The small banner is requested only when ads are enabled.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(this, AdConfigManager.getInstance().getGroMoreSmallBanner(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }

        mediaPlayer = MediaPlayer.create(this, R.raw.bgm);

        // The preference defaults to "1"; any non-empty value means music on and the empty string
        // means off, matching what the toggle below writes.
        String music = (String) SPUtils.get("game_music", "1");

        if (!TextUtils.isEmpty(music)) {
            openBgm = true;
            // MediaPlayer.create returns null when the player cannot be created, hence the null
            // checks on every use.
            if (mediaPlayer != null) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            img_music.setImageResource(R.mipmap.game_kaiqi);

        } else {
            img_music.setImageResource(R.mipmap.game_guanbi);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rereading on every resume picks up energy or coins changed elsewhere, such as after a
        // level.
        refreshUserData();
    }

    private void refreshUserData() {

        // Without a login the labels keep their layout defaults.
        if (SpUser.checkLogin()) {
            if (tv_active != null) {
                tv_active.setText(String.valueOf(ScoreManager.getInstance().getActive()));
            }
            if (tv_gold != null) {
                tv_gold.setText(ScoreManager.getInstance().getScoreStr());
            }

            int gameEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getId());

            if (tv_energy != null) {
                tv_energy.setText(String.valueOf(gameEnergy));
            }
        }
    }

    @OnClick({R.id.img_out, R.id.rl_energy, R.id.btPrimary, R.id.img_music, R.id.img_guize})
    public void onclick(View view) {


        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.img_out:
                finish();
                break;
            case R.id.rl_energy:

                showGetEnergyDialog(GameDialog.TYPE_GET_ENERGY);
                break;
            case R.id.img_guize:
                showGameRule();
                break;
            case R.id.btPrimary:

                // At least one energy is required; at zero the no-energy variant of the dialog
                // opens instead of level selection.
                int gameEnergy = UserInfo.getGameEnergy(SpUser.getUserInfo().getId());

                if (gameEnergy < 1) {
                    showGetEnergyDialog(GameDialog.TYPE_NO_ENERGY);
                } else {
                    startActivity(new Intent(this, SelectLevelActivity.class));
                }

                break;
            case R.id.img_music:
                if (openBgm) {
                    //已开启，点击后关闭

                    SPUtils.put("game_music", "");

                    img_music.setImageResource(R.mipmap.game_guanbi);

                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } else {

                    SPUtils.put("game_music", "1");
                    img_music.setImageResource(R.mipmap.game_kaiqi);

                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                }
                // Flipped after both branches, so openBgm matches the value just written to the
                // preference.
                openBgm = !openBgm;

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null) {
            // Stopped and released, then nulled so the null checks skip any later use.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Mirrors the stored music preference; set true in initLayout only when the preference is
     * non-empty.
     */
    private boolean openBgm = false;
    MediaPlayer mediaPlayer;

    private void showGetEnergyDialog(int type) {

        GameDialog gameDialog = new GameDialog(type, new GameDialog.Listener() {
            @Override
            public void onConfirm() {

                // With ads off, energy is granted immediately, with no video.
                if (!AdConfig.OPEN_AD) {


                    //获取体力
                    if (UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getId()) > 2)//一天最多领3次体力
                    {
                        ToastUtil.show("今日获得体力已达上限");
                        return;
                    }

                    // The claim counter is incremented before the 5 energy is added; both are
                    // keyed by the current user id.
                    UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getId());
                    UserInfo.addGameEnergy(SpUser.getUserInfo().getId(), 5);

                    refreshUserData();

                    return;
                }

                // With ads on, the cap is checked inside onReward, after the video has finished.
                AdManage.getInstance().showRewardVideoAd(OneLineActivity.this, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward() {

                        //获取体力
                        if (UserInfo.getGameEnergyTimes(SpUser.getUserInfo().getId()) > 2)//一天最多领3次体力
                        {
                            ToastUtil.show("今日获得体力已达上限");
                            return;
                        }

                        UserInfo.addGetGameEnergyTimes(SpUser.getUserInfo().getId());
                        UserInfo.addGameEnergy(SpUser.getUserInfo().getId(), 5);

                        refreshUserData();

                    }
                });


            }

            @Override
            public void onCancel() {

            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, at the cost of the transaction not surviving a restore.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(gameDialog, "game_dialog");
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void showGameRule() {

        // Rule text shown as is by the shared rule dialog.
        String msg = "1." + "用户每日进入一笔画完赠送5体力值，闯关开始消耗1体力值，可通过观看1个小视频换取5体力值（每日上限3次）。\n" +
                "2.闯关未在规定时间内完成即视为闯关失败，重新游戏需消耗1体力值，闯关过程可通过消耗1体力或观看1小视频免费获得闯关提示。\n" +
                "3.闯关过程中途退出或返回首页，本局闯关视为失败。\n" +
                "4.规定时间内通过一关卡即过关成功，将获得随机的金币奖励。\n" +
                "5.完成一等级的所有关卡即过级成功，将获得高额活跃度奖励。\n" +
                "6.完成所有关卡将有机会获得网红商品大礼包、上万金币、几百活跃度等惊喜豪华奖励。";


        DialogUtil.showRuleDialog(getSupportFragmentManager(), msg);

    }
}
