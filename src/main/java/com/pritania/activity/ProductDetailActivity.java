/*
 * Shows one product passed in the launching Intent: a header with its image, name, price in coins
 * and participant count, followed by a list of its detail pictures, with buttons to share,
 * favourite and redeem it. Redeeming checks the coin balance against the price first, then the
 * activity level against a configured minimum. When either check fails it shows a dialog that
 * offers a reward-video ad or a plain notice. Favourite toggles update a local flag and a change
 * marker, and finish hands pid, list position and that marker back to the caller as the activity
 * result.
 */
package com.pritania.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.lanrotro.advertisement.config.AdConfig;
import com.lanrotro.advertisement.gromore.InfoFlowAdHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ProductDetailAdapter;
import com.pritania.common.ScoreManager;
import com.pritania.config.Config;
import com.pritania.config.Constant;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.Product;
import com.pritania.model.ActiveModel;
import com.pritania.model.CollectCenterModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 商品详情页
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Extra keys and codes shared with callers. PRODUCT_POSITION is read on launch, and it is
     * written back in finish together with PRODUCT_PID and COLLECT_STATE_CHANGE under RESULT_CODE.
     * KEY_PRODUCT carries the serialized Product in.
     */
    public static String COLLECT_STATE_CHANGE = "COLLECT_STATE_CHANGE";
    public static String PRODUCT_PID = "PRODUCT_PID";
    public static String PRODUCT_POSITION = "PRODUCT_POSITION";
    public static int REQUEST_CODE = 7788;
    public static int RESULT_CODE = 9922;
    public static String KEY_PRODUCT = "KEY_PRODUCT";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.iv_product_collect)
    ImageView ivProductCollect;

    private ProductDetailAdapter mAdapter;

    //头布局相关
    ImageView mIvLogo;
    TextView mTvTitle;
    TextView mTvNeedScore;
    private TextView tvCount;
    FrameLayout flAd;
    private Product mProduct;
    private boolean collect;//是否收藏
    int pid;
    int productPosition;

    /**
     * Flipped on every successful toggle, so two toggles in a row bring it back to false and the
     * caller sees no net change.
     */
    boolean collectStateChange = false;//收藏状态是否有改变

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initLayout() {
        // Position defaults to -1 when the caller gave none; it is only echoed back in the result.
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        productPosition = getIntent().getIntExtra(PRODUCT_POSITION,-1);
        // Without a product, the rest of setup is skipped and only a toast is shown.
        if(mProduct == null) {
            ToastUtil.show("没找到商品详情页，请重新尝试哦~");
            return;
        }
        // Initial favourite state and id come from the passed product; collectProduct and finish
        // work from these copies afterwards.
        collect = mProduct.getCollect();
        pid = mProduct.getPid();
        initToolbar();
        initCollectState();
        // The header is inflated with no parent and attached as the adapter's header view, so it
        // scrolls above the picture list.
        View view = getLayoutInflater().inflate(R.layout.head_product_detail, null, false);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvNeedScore = view.findViewById(R.id.tv_need_score);
        tvCount = view.findViewById(R.id.tv_join_in_count);
        flAd = view.findViewById(R.id.fl_ad);
        tvCount.setText(String.format("已有%d人参与",mProduct.getConvertCount()));

        // The info-flow ad is loaded into the header's frame only when ads are enabled globally.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this,flAd);
        }


        mAdapter = new ProductDetailAdapter();
        mRvPicture.setLayoutManager(new LinearLayoutManager(this));
        mRvPicture.setAdapter(mAdapter);

        mAdapter.addHeaderView(view);
        ImageUtils.loadImgByUrl(mIvLogo, mProduct.getImg());
        mTvTitle.setText(mProduct.getName());
        mTvNeedScore.setText(String.valueOf(mProduct.getAmount()));

        // 显示商品图片
        if (!TextUtils.isEmpty(mProduct.getImgs())) {
            // Pictures arrive as one comma-separated string; strToList turns it into list items.
            mAdapter.setNewData(strToList(mProduct.getImgs()));
        }

    }

    /**
     * Splits on commas with StringTokenizer, which skips empty pieces, then appends one fixed
     * marker entry. The result therefore always has one more item than there are non-empty tokens:
     * "a.jpg,,b.jpg" gives a.jpg, b.jpg and the marker.
     */
    public List<String> strToList(String str) {
        List<String> list = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(str, ",");
        int count = st.countTokens();
        for (int i = 0; i < count; i++) {
            list.add(st.nextToken());
        }
        // 末尾追加一项固定标记数据
        list.add("silas");
        return list;
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
    }

    @OnClick({R.id.iv_product_collect, R.id.tv_play, R.id.tv_share})
    public void onViewClicked(View view) {
        // Repeated taps on the same view within the FastClickUtil window are dropped before any
        // branch runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_share: //分享
                shareApp();
                // The share button is hidden after the share call whenever sharing is switched off
                // in Constant.
                if(!Constant.OPEN_SHARE){
                    mTvShare.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_play://玩一玩
                // Coins are checked before activity level: with a score of 80 and a price of 100
                // the coin dialog is shown and the activity check is never reached.
                if (ScoreManager.getInstance().getScore() < mProduct.getAmount()) {
                    //金币不足时提示获取金币
                    if (AdConfig.OPEN_AD) {
                        // With ads on, the dialog offers earning coins by video and gets the
                        // product id as a string; with ads off, a notice is shown whose callback
                        // does nothing.
                        DialogUtil.showGetScoreDialog(this,"金币不足，赶紧看广告赚金币吧",String.valueOf(mProduct.getPid()));
                    } else {
                        DialogUtil.showFreeDialog(this, "金币不足，赶紧赚金币吧", "知道了", false, new CallBack() {
                            @Override
                            public void call(Object o) {

                            }
                        });
                    }
                } else {
                    // Enough coins but activity below Config.NEED_ACTIVE shows a dialog whose
                    // button starts a reward video; otherwise the exchange confirmation opens.
                    if(ScoreManager.getInstance().getActive() < Config.NEED_ACTIVE){
                        //活跃度不足
                        showActiveDialog("活跃度不足哟～<br/>该稀有福利需要" + Config.NEED_ACTIVE + "活跃度");
                    }else{
                       //跳转兑换界面
                        showEnsureExchangeDialog(mProduct);
                    }

                }
                break;
            case R.id.iv_product_collect:
                collectProduct();
                break;
        }
    }






    /**
     * The tips text may carry <br/> markup, as the caller's text does.
     */
    private void showActiveDialog(String tips){
        DialogUtil.showFreeDialog(this, tips, "看广告获取活跃度", true, new CallBack() {
            @Override
            public void call(Object o) {
                getActive();
            }
        });
    }


    /**
     * Confirming opens ExchangeInfoActivity with mode 1 and the same product; a null product shows
     * nothing.
     */
    private void showEnsureExchangeDialog(Product product){
        if (product == null) {
            return;
        }
        DialogUtil.showEnsureExchangeDialog(mActivity, product.getImg(), product.getName(), product.getAmount(), new CallBack() {
            @Override
            public void call(Object o) {
                ExchangeInfoActivity.start(ProductDetailActivity.this,1, product);
            }
        });
    }

    /**
     * Activity is added only from onReward, not when the video is merely shown. One point of the
     * welfare-video type is requested with a login check, and on success the activity loop dialog
     * is shown with the value 1.
     */
    private void getActive() {
        AdManage.getInstance().showRewardVideoAd(this, new RewardVideoAdCallBackImpls(){
            @Override
            public void onReward() {
                ActiveModel.getInstance().addActiveCheckLogin(ProductDetailActivity.this, ActiveModel.TYPE_SCORE_WELFARE_VIDEO, 1, true, new Callable<ActiveBean>() {
                    @Override
                    public void call(ActiveBean activeBean) {
                        DialogUtil.showActiveLoopDialog(ProductDetailActivity.this, getSupportFragmentManager(), 1);
                    }
                });
            }
        });
    }

    /**
     * Each listener override only passes through to UmShareListener, so result, error and cancel
     * handling is whatever that base class does.
     */
    private void shareApp() {
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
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
        });
    }

    private void collectProduct() {
        // The current state is passed in so the model knows which way to toggle. Local state, icon
        // and change marker change only in the success callback, and the flag flips before the
        // icon is redrawn so the icon shows the new value.
        CollectCenterModel.getInstance().toggleCollect(getBaseContext(), pid, collect, new Callable() {
            @Override
            public void call(Object o) {
                collect = !collect;
                initCollectState();
                collectStateChange = !collectStateChange;
            }
        });
    }

    /**
     * Used both at start-up and after each toggle; the icon is set as the view's background, not
     * its image source.
     */
    private void initCollectState() {
        if (collect) {
            ivProductCollect.setBackgroundResource(R.mipmap.ic_collect_light);
        } else {
            ivProductCollect.setBackgroundResource(R.mipmap.ic_collect_gray);
        }
    }

    /**
     * Overrides finish so every exit path, including the toolbar back button, carries the result;
     * the extras must be set before super.finish().
     */
    @Override
    public void finish() {
        //返回收藏是否改变
        Intent intent = new Intent();
        intent.putExtra(COLLECT_STATE_CHANGE,collectStateChange);
        intent.putExtra(PRODUCT_POSITION,productPosition);
        intent.putExtra(PRODUCT_PID,pid);
        setResult(RESULT_CODE,intent);
        super.finish();
    }
}
