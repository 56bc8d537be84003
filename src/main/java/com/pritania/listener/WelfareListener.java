/*
 * Handles taps on whole welfare product rows. It debounces the tap and requires login. Products
 * with a non-empty image list open ProductDetailActivity and skip every coin and activity check.
 * Other products go through the same checks as the child-view listener: too few coins gives an
 * earn-coins prompt, too little activity offers repeatable reward videos worth one point each, and
 * otherwise a confirmation dialog leads to ExchangeInfoActivity.
 */
package com.pritania.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseActivity;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.cache.user.SpUser;
import com.pritania.common.ScoreManager;
import com.pritania.config.Config;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.Product;
import com.pritania.event.EventBusHelper;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.ActiveModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;

import java.util.List;

public class WelfareListener implements OnItemClickListener {
    /**
     * The constructor accepts any Context, yet the login, coin and ad paths cast it to
     * BaseActivity or Activity, so in practice it must be an activity of those types.
     */
    private Context mContext;

    public WelfareListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on the same view id inside FastClickUtil's window are ignored.
        if (FastClickUtil.isFastClick(view.getId())) return;
        // Login is required even to open the detail page; after logging in, the user has to tap
        // again.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        // The adapter is assumed to be a WelfareAdapter, and position is assumed to be within its
        // data.
        List<Product> products = ((WelfareAdapter) adapter).getData();
        if (products == null || products.size() == 0) return;
        Product product = products.get(position);
        // The score is read before the branch, though only the no-images path uses it.
        double score = ScoreManager.getInstance().getScore();
        // A non-empty getImgs() routes to the detail screen, passing the whole Product as an
        // intent extra, so Product must be storable in an Intent.
        if (!TextUtils.isEmpty(product.getImgs())) {
            mContext.startActivity(new Intent(mContext, ProductDetailActivity.class)
                    .putExtra(ProductDetailActivity.KEY_PRODUCT, product));
        } else {
            // Coins are checked before activity: a score of 50 against an amount of 60 ends here,
            // whatever the activity level.
            if (score < product.getAmount()) {//金币不足
                if (AdConfig.OPEN_AD) {
                    // The pid goes as a string so the ad-based earn dialog can relate to this
                    // product.
                    DialogUtil.showGetScoreDialog((BaseActivity) mContext, "金币不足，赶紧看广告赚金币吧", String.valueOf(product.getPid()));
                } else {
                    // The callback is empty, so closing this notice triggers nothing further.
                    DialogUtil.showFreeDialog((BaseActivity) mContext, "金币不足，赶紧赚金币吧", "知道了", false, new CallBack() {
                        @Override
                        public void call(Object object) {

                        }
                    });
                }
            } else if (ScoreManager.getInstance().getActive() < Config.NEED_ACTIVE) {
                // Runs only when coins suffice but activity is below Config.NEED_ACTIVE; <br/>
                // breaks the message into two lines.
                showActiveDialog("活跃度不足哟～<br/>该稀有福利需要" + Config.NEED_ACTIVE + "活跃度");
            } else {
                //展示
                showEnsureExchangeDialog(product);
            }
        }
    }

    /**
     * 活跃度不足弹框
     */
    private void showActiveDialog(String content) {
        // The button on this dialog launches the reward-video loop.
        DialogUtil.showFreeDialog(mContext, content, "看广告获取活跃度", true,
                new CallBack() {
                    @Override
                    public void call(Object object) {
                        getActive();
                    }
                });
    }

    /**
     * 看广告获取活跃度
     */
    private void getActive() {
        // On each reward, one activity point is added through ActiveModel, which refreshes the
        // stored value. A follow-up dialog lets the user watch another video, repeating until they
        // decline.
        AdManage.getInstance().showRewardVideoAd((Activity) mContext, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                ActiveModel.getInstance().addActiveCheckLogin(mContext,
                        ActiveModel.TYPE_ACTIVE_MINE_VIDEO, 1, true, new Callable<ActiveBean>() {
                            @Override
                            public void call(ActiveBean activeBean) {
                                DialogUtil.showFreeDialog(mContext, "活跃度+1",
                                        "继续看广告获取活跃度", true,
                                        new CallBack() {
                                            @Override
                                            public void call(Object object) {
                                                getActive();
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * Exchange starts only after the user confirms the product's image, name and amount.
     */
    private void showEnsureExchangeDialog(Product product) {
        if (product == null) return;
        DialogUtil.showEnsureExchangeDialog(mContext, product.getImg(), product.getName(), product.getAmount(), new CallBack() {
            @Override
            public void call(Object object) {
                ExchangeInfoActivity.start(mContext, 1, product);
            }
        });
    }

    private void showLoginDialog() {
        // A null mContext is caught here, but a context that is not a BaseActivity fails at the
        // cast first.
        BaseActivity context = (BaseActivity) mContext;
        if (context == null) return;
        DialogUtil.showLoginDialog(context.getSupportFragmentManager())
                .setLoginListener(() -> EventBusHelper.post(new LoginStatusEvent(true)));
    }
}
