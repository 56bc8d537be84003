/*
 * Connects MineFragment to its layout for ButterKnife. The constructor looks up each view by id,
 * stores the ones the fragment declares in its fields, and gives the clickable ones a debounced
 * listener that calls target.onViewClicked with the tapped view. Views that get a listener are
 * also kept in this class's own fields, because unbind needs them to remove those listeners after
 * the fragment's fields are cleared. The constructor runs once against the inflated layout, and
 * unbind once when the view goes away; a second unbind throws.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.youth.banner.Banner;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds MineFragment's views and routes every listed click to onViewClicked; unbind reverses this.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * This field and the viewX fields below hold each view that received a click listener; some of
   * them back no field on the target.
   */
  private View viewLlSignIn;

  private View viewTvName;

  private View viewIvHead;

  private View viewRlWatchVideo;

  private View viewRlShareApp;

  private View viewRlSignTimes;

  private View viewFmDrySheet;

  private View viewIvService;

  private View viewIvSetting;

  private View viewFmCdKey;

  private View viewIvFeedback;

  private View viewLlMineExchangeRecord;

  private View viewLlMyBag;

  private View viewLlAddress;

  private View viewLlGetActive;

  private View viewLlGetScore;

  /**
   * Every id here is required: findRequiredView throws IllegalStateException when the id is
   * missing from source, and the quoted text names the field or method in that message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onViewClicked'");
    // castView checks the found view against the given class and throws on a mismatch, so a
    // changed view type in the layout fails here at bind time rather than later.
    target.mLlSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'mLlSignIn'", LinearLayout.class);
    viewLlSignIn = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the re-enable it
    // posts to the view has run, so a fast double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same target method gets every click in this class; only the passed view tells which
        // control was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onViewClicked'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are stored on the target but get no listener.
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    // Stored as a plain View, so no type check is made.
    target.exchangeListRedPoint = Utils.findRequiredView(source, R.id.fm_exchange_list_red_point, "field 'exchangeListRedPoint'");
    // Field and id names differ here: the tv_get_active view fills tvSignTimesTitle.
    target.tvSignTimesTitle = Utils.findRequiredViewAsType(source, R.id.tv_get_active, "field 'tvSignTimesTitle'", TextView.class);
    target.tvSignTimesGoto = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_goto, "field 'tvSignTimesGoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_watch_video, "field 'mRlWatchVideo' and method 'onViewClicked'");
    target.mRlWatchVideo = Utils.castView(view, R.id.rl_watch_video, "field 'mRlWatchVideo'", RelativeLayout.class);
    viewRlWatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mFlBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'mFlBanner'", FrameLayout.class);
    target.mTvSignTimesDesc = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc, "field 'mTvSignTimesDesc'", TextView.class);
    target.mTvSignTimesDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_times_desc2, "field 'mTvSignTimesDesc2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_app, "field 'mRlShareApp' and method 'onViewClicked'");
    target.mRlShareApp = Utils.castView(view, R.id.rl_share_app, "field 'mRlShareApp'", RelativeLayout.class);
    viewRlShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rl_sign_times view fills mRlGetActive and is remembered as viewRlSignTimes; the
    // ll_get_active view is a different view, bound further down with a click handler only.
    view = Utils.findRequiredView(source, R.id.rl_sign_times, "field 'mRlGetActive' and method 'onViewClicked'");
    target.mRlGetActive = Utils.castView(view, R.id.rl_sign_times, "field 'mRlGetActive'", RelativeLayout.class);
    viewRlSignTimes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fm_dry_sheet, iv_service, iv_setting, fm_cd_key, iv_feedback, ll_mine_exchange_record, ll_my_bag, ll_address, ll_get_active, ll_get_score only get a click handler, no field on the target.
    view = Utils.findRequiredView(source, R.id.fm_dry_sheet, "method 'onViewClicked'");
    // Kept only so unbind can remove the listener.
    viewFmDrySheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_service, "method 'onViewClicked'");
    viewIvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fm_cd_key, "method 'onViewClicked'");
    viewFmCdKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feedback, "method 'onViewClicked'");
    viewIvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_exchange_record, "method 'onViewClicked'");
    viewLlMineExchangeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_bag, "method 'onViewClicked'");
    viewLlMyBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_active, "method 'onViewClicked'");
    viewLlGetActive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_score, "method 'onViewClicked'");
    viewLlGetScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared before the fragment's fields are reset.
    MineFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the old view tree.
    target.mLlSignIn = null;
    target.mTvName = null;
    target.mIvHead = null;
    target.mTvActive = null;
    target.mTvScore = null;
    target.exchangeListRedPoint = null;
    target.tvSignTimesTitle = null;
    target.tvSignTimesGoto = null;
    target.mRlWatchVideo = null;
    target.mBanner = null;
    target.mFlBanner = null;
    target.mTvSignTimesDesc = null;
    target.mTvSignTimesDesc2 = null;
    target.mRlShareApp = null;
    target.mRlGetActive = null;

    // Each listener captures target, so it is removed from its view before the reference is
    // dropped; otherwise a view held elsewhere could still call onViewClicked on the fragment.
    viewLlSignIn.setOnClickListener(null);
    viewLlSignIn = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewRlWatchVideo.setOnClickListener(null);
    viewRlWatchVideo = null;
    viewRlShareApp.setOnClickListener(null);
    viewRlShareApp = null;
    viewRlSignTimes.setOnClickListener(null);
    viewRlSignTimes = null;
    viewFmDrySheet.setOnClickListener(null);
    viewFmDrySheet = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewFmCdKey.setOnClickListener(null);
    viewFmCdKey = null;
    viewIvFeedback.setOnClickListener(null);
    viewIvFeedback = null;
    viewLlMineExchangeRecord.setOnClickListener(null);
    viewLlMineExchangeRecord = null;
    viewLlMyBag.setOnClickListener(null);
    viewLlMyBag = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
    viewLlGetActive.setOnClickListener(null);
    viewLlGetActive = null;
    viewLlGetScore.setOnClickListener(null);
    viewLlGetScore = null;
  }
}
