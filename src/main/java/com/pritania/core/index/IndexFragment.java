/*
 * Builds the home screen. On layout it registers for EventBus events, asks IndexViewModel for the
 * list of welfare types, and shows two skeleton placeholders until the answer arrives. The
 * LiveData observer turns a non-null list into tabs through IndexTabHelper. If the result is null
 * and no list has loaded yet, it shows the 404 panel with its reload button instead. Each onResume
 * and each draw-done event re-fetch the last exchange fragment and the last draw info from
 * RankingModel, show or hide the two floating entrances, and store the data that their clicks
 * later pass to the matching activity.
 */
package com.pritania.core.index;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.BaseApplication;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.DrawLotteryActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.cache.user.SpUser;
import com.pritania.config.ConfigManager;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.LastDrawInfo;
import com.pritania.entity.LastExchangeFragmentData;
import com.pritania.entity.Type;
import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.model.RankingModel;
import com.pritania.plugs.OnListener;
import com.pritania.util.CommonUtil;
import com.pritania.util.DateUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.fl_search)
    FrameLayout mFlSearch;
    /**
     * Not bound by ButterKnife. It is created in initLayout, shown only by the reload button, and
     * cancelled when the next type result arrives.
     */
    LoadingDialog mLoadingDialog;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    @BindView(R.id.fi_draw_entrance)
    SVGAImageView drawEntrance;
    @BindView(R.id.fi_fragment_entrance)
    View fragmentEntrance;
    @BindView(R.id.fi_fragment_entrance_time_tv)
    TextView fragmentEntranceTimeTv;
    @BindView(R.id.tv_total_score)
    TextView totalScoreTv;

    private IndexViewModel mIndexViewModel;
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;
    /**
     * Holds the last non-null type list. It starts empty so a first failure can show the 404
     * panel, while a failure after a successful load leaves the existing tabs in place.
     */
    private List<Type> mTypeList = new ArrayList<>();
    /**
     * Both fields are replaced on every RankingModel callback, whatever the errCode, and the
     * entrance click handlers act only when the matching field is non-null.
     */
    private LastExchangeFragmentData lastExchangeFragmentData;
    private LastDrawInfo lastDrawInfo;

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy; both @Subscribe methods depend on this
        // registration.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // With ads off, search and marquee are hidden; with ads on, search is shown and the
        // marquee is filled, keeping whatever visibility the layout gives it.
        if (!AdConfig.OPEN_AD) {
            mFlSearch.setVisibility(View.GONE);
            mTvMarquee.setVisibility(View.GONE);
        } else {
            mFlSearch.setVisibility(View.VISIBLE);
            initMarquee();
        }
        initResponseListener();
        queryType();
        showSkeletonScreen();
        // Registers the score view with BaseApplication before asking it to refresh the score.
        BaseApplication.setIndexScoreTv(totalScoreTv);
        BaseApplication.updateScore();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Entrances are refreshed on every resume, so returning from another screen shows current
        // data.
        setEntrance();
    }

    private void queryType() {
        // The request carries only the platform id, under the key appId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getWelfareType(map);
    }

    private void initResponseListener() {
        // Runs on each type result with the fragment as lifecycle owner. Success and failure alike
        // dismiss the first skeleton and the reload dialog.
        mIndexViewModel.getWelfareTypeResult().observe(this, typeList -> {
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (typeList != null) {
                try {
                    // Guarded against a finishing activity or a null view, and any exception is
                    // only printed.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTypeList = typeList;
                // A new IndexTabHelper is built for every successful result, including after a
                // reload, and wires tabs, pager and marquee from the list.
                new IndexTabHelper(this, typeList).init(mTabLayout, mViewPager, mTvMarquee);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        // The 404 panel appears only when no list has ever loaded, and the second
                        // skeleton is hidden before it is shown. Otherwise the earlier tabs stay.
                        if (mTypeList == null || mTypeList.size() == 0) {
                            hideSkeletonScreen2();
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    private void showSkeletonScreen() {
        // Previous skeletons are hidden first so repeated calls do not stack screens over the same
        // views. Each new one shows a static, non-shimmering placeholder layout until hide is
        // called.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton).load(R.layout.skeleton_index).shimmer(false).show();
        mSkeleton2 = Skeleton.bind(mViewSkeleton2).load(R.layout.skeleton_welfare).shimmer(false).show();
    }

    @OnClick({R.id.iv_clock_in, R.id.tv_marquee, R.id.fl_search, R.id.tv_reload, R.id.fi_draw_entrance, R.id.fi_fragment_entrance})
    public void onclick(View view) {
        // A click that comes too soon after the previous one on the same id is dropped, in
        // addition to the debouncing listener set by the view binding.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_clock_in:
                // 签到
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ClockInActivity.class);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.tv_marquee:
                toLinkPageNormal(ExchangeDetailActivity.class);
                break;
            case R.id.fl_search:
                toLinkPageNormal(SearchActivity.class);
                break;
            case R.id.tv_reload:
                // Reload shows the dialog and repeats the query; the observer cancels the dialog
                // when the result comes back.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryType();
                break;
            case R.id.fi_draw_entrance:
                // Does nothing until getLastDrawInfo has stored a non-null result. The constant 3
                // is passed unchanged to DrawLotteryActivity, as 4 is to PuzzleComposeActivity
                // below.
                if (lastDrawInfo == null) return;
                DrawLotteryActivity.launch(requireContext(), lastDrawInfo.getPid(), lastDrawInfo.getQueueId(), lastDrawInfo.getType(), 3);
                break;
            case R.id.fi_fragment_entrance:
                if (lastExchangeFragmentData == null) return;
                PuzzleComposeActivity.launch(requireContext(), lastExchangeFragmentData.getPid(), 4);
                break;
            default:
                break;
        }
    }

    private void initMarquee() {
        String[] prizeList = {
                "iPhone13 Pro",
                "SK-II 臻致铂金套装",
                "iPad Pro",
                "iPad Pro",
                "Phone13",
                "米家空气净化器",
                "京东购物卡 ¥2000",
                "Apple Watch Series 7",
                "HUAWEI 50 Pro",
                "小米笔记本 Pro X14",
                "MacBook Pro 新款",
                "米家扫地机器人2",
                "戴森吹风机Supersonic HD08紫红色护发",
                "戴森套装hs01自动美发造型器",
                "飞天茅台 53度 500ml",
                "HUAWEI 50 Pro",
                "iPhone12 Pro Max",
        };
        StringBuilder builder = new StringBuilder();
        // Runs i = 0 to 6, so only the first seven of the seventeen entries are used. Each is
        // paired with a fresh CommonUtil.genUid value passed through
        // DesensitizationUtils.getShowName.
        for (int i = 0; i <= 6; i++) {
            builder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), prizeList[i]));
        }
        mTvMarquee.setText(builder.toString());
        // A TextView marquee scrolls only while it is selected or focused, hence these calls after
        // the text is set.
        mTvMarquee.setFocusable(true);
        mTvMarquee.setFocusableInTouchMode(true);
        mTvMarquee.setSelected(true);
        mTvMarquee.requestFocus();
        mTvMarquee.requestFocusFromTouch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFirstWelfareSkeletonEvent(HideFirstWelfareSkeletonEvent event) {
        // Hides only the second skeleton; the first is hidden by the type observer.
        hideSkeletonScreen2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, EventBus stops delivering events to this fragment.
        EventBusHelper.unregister(this);
    }

    private void getLastExchangeFragment() {
        RankingModel.getInstance().getLastExchangeFragment(new OnListener<Integer, LastExchangeFragmentData>() {
            @Override
            public void onListen(Integer errCode, LastExchangeFragmentData fragmentData) {
                lastExchangeFragmentData = fragmentData;
                // errCode 1 with data shows the fragment entrance; any other code, or null data,
                // hides it with GONE. A countdown of 0 clears the time text.
                if (errCode == 1) {
                    if (fragmentData != null) {
                        fragmentEntrance.setVisibility(View.VISIBLE);
                        if (fragmentData.getCountDown() == 0) {
                            fragmentEntranceTimeTv.setText("");
                        } else {
                            String time = DateUtil.longTimeToDay(fragmentData.getCountDown());
                            // When the formatted time contains the day character, only the text
                            // before the first space is kept; a result of the form "3天 04:05"
                            // would show as "3天".
                            if (!TextUtils.isEmpty(time) && time.contains("天")) {
                                time = time.substring(0, time.indexOf(" "));
                            }
                            fragmentEntranceTimeTv.setText(time);
                        }
                    } else {
                        fragmentEntrance.setVisibility(View.GONE);
                    }
                } else {
                    fragmentEntrance.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getLastDrawInfo() {
        RankingModel.getInstance().getLastDrawInfo(new OnListener<Integer, LastDrawInfo>() {
            @Override
            public void onListen(Integer errCode, LastDrawInfo info) {
                lastDrawInfo = info;
                // Follows the same errCode rule, but failure or a missing image makes the draw
                // entrance INVISIBLE rather than GONE, so it keeps its space in the layout.
                if (errCode == 1) {
                    if (info != null && !TextUtils.isEmpty(info.getImg())) {
                        drawEntrance.setVisibility(View.VISIBLE);

                        // The asset animation is decoded again on every call. On completion, the
                        // image layer keyed picture_ is replaced: pid 1 uses the local ticket
                        // bitmap, and any other pid uses info.getImg().
                        SVGAParser.Companion.shareParser().decodeFromAssets("draw_entrance.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                                if (info.getPid() == 1) {
                                    dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ticket), "picture_");
                                } else {
                                    dynamicEntity.setDynamicImage(info.getImg(), "picture_");
                                }
                                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                drawEntrance.setImageDrawable(drawable);
                                // Jumps to frame 1 and keeps playing from there.
                                drawEntrance.stepToFrame(1, true);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } else {
                        drawEntrance.setVisibility(View.INVISIBLE);
                    }
                } else {
                    drawEntrance.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setEntrance() {
        // The two requests are independent, and each callback updates only its own entrance.
        getLastExchangeFragment();
        getLastDrawInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusObject.onDrawDone event) {
        // After a draw finishes, the entrances are refreshed just as on resume.
        setEntrance();
    }

    private void showLoginDialog() {
        // A successful login only posts LoginStatusEvent(true) for other subscribers; the clock-in
        // page is not opened automatically.
        DialogUtil.showLoginDialog(getActivity().getSupportFragmentManager()).setLoginListener(() -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }
}
