/*
 * Binds the ranking screen in its constructor. Each required view is looked up by id under the
 * source view and written into RankingActivity. Eight views get a debounced listener that hands
 * the clicked view to onViewClicked. Some fields take third-party widget types (a
 * SmartRefreshLayout, a MarqueeView, an SVGAImageView), and others are stored as plain View with
 * no cast. unbind nulls the fields, then detaches the listeners, and throws if run twice.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.pritania.R;

/**
 * Connects activity_ranking's views to RankingActivity fields and routes their clicks to onViewClicked.
 * unbind undoes both.
 */
public class RankingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how unbind detects a repeat call.
   */
  private RankingActivity target;

  /**
   * One field per clicked view, kept so unbind can remove each listener. ll_ranking_help has no
   * activity field and is referenced only by its field here.
   */
  private View viewLlRankingHelp;

  private View viewTvExchangeGoodNameEdit;

  private View viewTvOnclickHelp;

  /**
   * cl_rank_rush and cl_my_rank_rush are separate views routed to the same handler. onViewClicked
   * receives the view itself, so its id is what distinguishes them.
   */
  private View viewClRankRush;

  private View viewClMyRankRush;

  private View viewArHelpListEntrance;

  private View viewArDrawEntrance;

  private View viewArFragmentEntrance;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // The decor view is the search root, so the activity's content view must be set first or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(final RankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted field name if the id is
    // missing or the view is not a SmartRefreshLayout, so a layout mismatch fails here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sc_rank_body, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mExchangeName = Utils.findRequiredViewAsType(source, R.id.tv_exchange_good_name, "field 'mExchangeName'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    // Bound without castView, so the activity field is a plain View and any widget type at this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.tv_exchange_good_name_edit, "field 'goodsOrderEditEntrance' and method 'onViewClicked'");
    target.goodsOrderEditEntrance = view;
    viewTvExchangeGoodNameEdit = view;
    // DebouncingOnClickListener drops a click that comes before the main thread runs the re-enable
    // posted after the previous click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'titleRight'", TextView.class);
    target.mFirstIcon = Utils.findRequiredViewAsType(source, R.id.iv_first_white, "field 'mFirstIcon'", ImageView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.tvFirstCount = Utils.findRequiredViewAsType(source, R.id.tv_first_count, "field 'tvFirstCount'", TextView.class);
    target.mSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_second_white, "field 'mSecondIcon'", ImageView.class);
    target.tvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'tvSecondName'", TextView.class);
    target.tvSecondCount = Utils.findRequiredViewAsType(source, R.id.tv_second_count, "field 'tvSecondCount'", TextView.class);
    target.mThirdIcon = Utils.findRequiredViewAsType(source, R.id.iv_third_white, "field 'mThirdIcon'", ImageView.class);
    target.tvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'tvThirdName'", TextView.class);
    target.tvThirdCount = Utils.findRequiredViewAsType(source, R.id.tv_third_count, "field 'tvThirdCount'", TextView.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_rank_icon, "field 'ivMyIcon'", ImageView.class);
    target.tvMyNum = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_num, "field 'tvMyNum'", TextView.class);
    target.tvMyCount = Utils.findRequiredViewAsType(source, R.id.tv_my_rank_count, "field 'tvMyCount'", TextView.class);
    target.tvRankTakeCount = Utils.findRequiredViewAsType(source, R.id.tv_ranking_take_count, "field 'tvRankTakeCount'", TextView.class);
    // A layout without fl_ad makes the whole binding throw, not only the ad slot, because every
    // lookup here is required.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.tvRankTime = Utils.findRequiredViewAsType(source, R.id.tv_rank_alert_time, "field 'tvRankTime'", TextView.class);
    target.tvOnclickRush = Utils.findRequiredViewAsType(source, R.id.tv_onclick_rush, "field 'tvOnclickRush'", TextView.class);
    // castView throws if the view at tv_onclick_help is not a TextView, even though the lookup
    // itself succeeded.
    view = Utils.findRequiredView(source, R.id.tv_onclick_help, "field 'tvOnclickHelp' and method 'onViewClicked'");
    target.tvOnclickHelp = Utils.castView(view, R.id.tv_onclick_help, "field 'tvOnclickHelp'", TextView.class);
    viewTvOnclickHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_help_list_entrance, "field 'helpListEntrance' and method 'onViewClicked'");
    // Stored uncast as a View; the listener below is attached to the same instance.
    target.helpListEntrance = view;
    viewArHelpListEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_my_rank_rush, "field 'rankRushLayout' and method 'onViewClicked'");
    target.rankRushLayout = view;
    viewClMyRankRush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_draw_entrance, "field 'drawEntrance' and method 'onViewClicked'");
    // The layout must declare an SVGAImageView at ar_draw_entrance, or castView throws
    // IllegalStateException at bind time.
    target.drawEntrance = Utils.castView(view, R.id.ar_draw_entrance, "field 'drawEntrance'", SVGAImageView.class);
    viewArDrawEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ar_fragment_entrance, "field 'fragmentEntrance' and method 'onViewClicked'");
    target.fragmentEntrance = view;
    viewArFragmentEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fragmentEntranceTimeTv = Utils.findRequiredViewAsType(source, R.id.ar_fragment_entrance_time_tv, "field 'fragmentEntranceTimeTv'", TextView.class);
    // These three tags, like scrollView below, use findRequiredView with no type, so they are
    // stored as plain View.
    target.firstOnlineTag = Utils.findRequiredView(source, R.id.ar_first_online_tag, "field 'firstOnlineTag'");
    target.secondOnlineTag = Utils.findRequiredView(source, R.id.ar_second_online_tag, "field 'secondOnlineTag'");
    target.thirdOnlineTag = Utils.findRequiredView(source, R.id.ar_third_online_tag, "field 'thirdOnlineTag'");
    target.ivRushImage = Utils.findRequiredViewAsType(source, R.id.ar_rush_image, "field 'ivRushImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_rank_rush, "field 'clRankRush' and method 'onViewClicked'");
    // Typed as ConstraintLayout, so changing the layout's container at cl_rank_rush to another
    // class breaks binding here.
    target.clRankRush = Utils.castView(view, R.id.cl_rank_rush, "field 'clRankRush'", ConstraintLayout.class);
    viewClRankRush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredView(source, R.id.scrollView_main, "field 'scrollView'");
    target.rlBottomRush = Utils.findRequiredViewAsType(source, R.id.rl_bottom_rush, "field 'rlBottomRush'", RelativeLayout.class);
    // Click-only: the activity gets no field for ll_ranking_help, only the listener.
    view = Utils.findRequiredView(source, R.id.ll_ranking_help, "method 'onViewClicked'");
    viewLlRankingHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the clearing runs, so if a later step throws, a retry still fails
    // the repeat check.
    this.target = null;

    // Only fields set in the constructor are nulled; the order matches the lookups above.
    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mExchangeName = null;
    target.mTvTitleName = null;
    target.goodsOrderEditEntrance = null;
    target.titleRight = null;
    target.mFirstIcon = null;
    target.tvFirstName = null;
    target.tvFirstCount = null;
    target.mSecondIcon = null;
    target.tvSecondName = null;
    target.tvSecondCount = null;
    target.mThirdIcon = null;
    target.tvThirdName = null;
    target.tvThirdCount = null;
    target.rvRanking = null;
    target.ivMyIcon = null;
    target.tvMyNum = null;
    target.tvMyCount = null;
    target.tvRankTakeCount = null;
    target.mFlAd = null;
    target.mMarqueeView = null;
    target.tvRankTime = null;
    target.tvOnclickRush = null;
    target.tvOnclickHelp = null;
    target.helpListEntrance = null;
    target.rankRushLayout = null;
    target.drawEntrance = null;
    target.fragmentEntrance = null;
    target.fragmentEntranceTimeTv = null;
    target.firstOnlineTag = null;
    target.secondOnlineTag = null;
    target.thirdOnlineTag = null;
    target.ivRushImage = null;
    target.clRankRush = null;
    target.scrollView = null;
    target.rlBottomRush = null;

    // The listener views are still held in this binding's own fields, so detaching works even
    // though the activity's copies are already null.
    viewTvExchangeGoodNameEdit.setOnClickListener(null);
    viewTvExchangeGoodNameEdit = null;
    viewTvOnclickHelp.setOnClickListener(null);
    viewTvOnclickHelp = null;
    viewArHelpListEntrance.setOnClickListener(null);
    viewArHelpListEntrance = null;
    viewClMyRankRush.setOnClickListener(null);
    viewClMyRankRush = null;
    viewArDrawEntrance.setOnClickListener(null);
    viewArDrawEntrance = null;
    viewArFragmentEntrance.setOnClickListener(null);
    viewArFragmentEntrance = null;
    viewClRankRush.setOnClickListener(null);
    viewClRankRush = null;
    viewLlRankingHelp.setOnClickListener(null);
    viewLlRankingHelp = null;
  }
}
