/*
 * Binds the lottery screen's views into DrawLotteryActivity's fields and hooks the clickable ones
 * to its single onViewClicked handler, and unbind undoes both. The constructor looks up every id
 * under one root view. Views that are only fields are assigned and not kept. Each clickable view
 * is also held in a private viewAdl… field, so unbind can remove its listener after the target's
 * fields are gone. unbind clears the target reference before anything else, so a second call
 * throws instead of running twice.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

/**
 * Connects activity_draw_lottery's views to DrawLotteryActivity fields and routes their clicks to
 * onViewClicked. unbind undoes both.
 */
public class DrawLotteryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards is what marks the bindings as
   * already cleared.
   */
  private DrawLotteryActivity target;

  /**
   * Back button, rule entrance, draw button layout, draw record and watch-video button have no
   * activity field, so these private references are the only way unbind can reach them.
   */
  private View viewAdlBackBtn;

  private View viewAdlRuleEntrance;

  private View viewAdlDrawBtnLayout;

  /**
   * Queue info, puzzle count, puzzle entrance and coin button are also activity fields, but are
   * held here as well because unbind nulls the target's fields before it detaches the listeners.
   */
  private View viewAdlQueueInfoTv;

  private View viewAdlDrawRecord;

  private View viewAdlPuzzleCountTv;

  private View viewAdlPuzzleEntrance;

  private View viewAdlCoinBtn;

  private View viewAdlWatchVideoBtn;

  public DrawLotteryActivity_ViewBinding(DrawLotteryActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup under source throws if the id is missing or the view has the wrong type, and its
   * message quotes the description string; once the constructor returns, every bound field is
   * non-null.
   */
  public DrawLotteryActivity_ViewBinding(final DrawLotteryActivity target, View source) {
    this.target = target;

    // One temporary reused for every clickable view: it is found once, cast for the field if there
    // is one, remembered for unbind and given a listener.
    View view;
    target.drawContentSvgImage = Utils.findRequiredViewAsType(source, R.id.adl_draw_content_svg, "field 'drawContentSvgImage'", SVGAImageView.class);
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.adl_tv_marquee, "field 'tvMarquee'", TextView.class);
    // Found untyped and cast separately, because the same View object is needed both for the typed
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.adl_queue_info_tv, "field 'queueInfoTv' and method 'onViewClicked'");
    target.queueInfoTv = Utils.castView(view, R.id.adl_queue_info_tv, "field 'queueInfoTv'", TextView.class);
    viewAdlQueueInfoTv = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the handler tells the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.leaveTimesTv = Utils.findRequiredViewAsType(source, R.id.adl_leave_times, "field 'leaveTimesTv'", TextView.class);
    target.drawContentOldImage = Utils.findRequiredViewAsType(source, R.id.adl_draw_content_default_image, "field 'drawContentOldImage'", ImageView.class);
    target.drawOldBtn = Utils.findRequiredViewAsType(source, R.id.adl_draw_old_btn, "field 'drawOldBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.adl_puzzle_count_tv, "field 'puzzleCountTv' and method 'onViewClicked'");
    target.puzzleCountTv = Utils.castView(view, R.id.adl_puzzle_count_tv, "field 'puzzleCountTv'", TextView.class);
    viewAdlPuzzleCountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_puzzle_entrance, "field 'puzzleEntrance' and method 'onViewClicked'");
    // puzzleEntrance is a plain View field, so it is assigned without a cast; coinBtnLayout below
    // works the same way.
    target.puzzleEntrance = view;
    viewAdlPuzzleEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawBtnSvgImage = Utils.findRequiredViewAsType(source, R.id.adl_draw_btn_svg, "field 'drawBtnSvgImage'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.adl_coin_btn, "field 'coinBtnLayout' and method 'onViewClicked'");
    target.coinBtnLayout = view;
    viewAdlCoinBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coinCountTv = Utils.findRequiredViewAsType(source, R.id.adl_coin_count_tv, "field 'coinCountTv'", TextView.class);
    target.watchVideoCountTv = Utils.findRequiredViewAsType(source, R.id.adl_watch_video_count_tv, "field 'watchVideoCountTv'", TextView.class);
    // Bound as plain Views with no listener attached.
    target.nextTitleLayout = Utils.findRequiredView(source, R.id.adl_open_next_title_layout, "field 'nextTitleLayout'");
    target.nextBtnLayout = Utils.findRequiredView(source, R.id.adl_open_next_btn_layout, "field 'nextBtnLayout'");
    // From here on the description names only the method: these views get no activity field, only
    // a private reference and a listener.
    view = Utils.findRequiredView(source, R.id.adl_back_btn, "method 'onViewClicked'");
    viewAdlBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_rule_entrance, "method 'onViewClicked'");
    viewAdlRuleEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_draw_btn_layout, "method 'onViewClicked'");
    viewAdlDrawBtnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_draw_record, "method 'onViewClicked'");
    viewAdlDrawRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adl_watch_video_btn, "method 'onViewClicked'");
    viewAdlWatchVideoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the rest of the method can still reach
    // the activity while a repeat call already sees null.
    DrawLotteryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawContentSvgImage = null;
    target.tvMarquee = null;
    target.queueInfoTv = null;
    target.leaveTimesTv = null;
    target.drawContentOldImage = null;
    target.drawOldBtn = null;
    target.puzzleCountTv = null;
    target.puzzleEntrance = null;
    target.drawBtnSvgImage = null;
    target.coinBtnLayout = null;
    target.coinCountTv = null;
    target.watchVideoCountTv = null;
    target.nextTitleLayout = null;
    target.nextBtnLayout = null;

    // Listeners are removed through the private references after the target's fields are nulled;
    // each reference is then dropped as well.
    viewAdlQueueInfoTv.setOnClickListener(null);
    viewAdlQueueInfoTv = null;
    viewAdlPuzzleCountTv.setOnClickListener(null);
    viewAdlPuzzleCountTv = null;
    viewAdlPuzzleEntrance.setOnClickListener(null);
    viewAdlPuzzleEntrance = null;
    viewAdlCoinBtn.setOnClickListener(null);
    viewAdlCoinBtn = null;
    viewAdlBackBtn.setOnClickListener(null);
    viewAdlBackBtn = null;
    viewAdlRuleEntrance.setOnClickListener(null);
    viewAdlRuleEntrance = null;
    viewAdlDrawBtnLayout.setOnClickListener(null);
    viewAdlDrawBtnLayout = null;
    viewAdlDrawRecord.setOnClickListener(null);
    viewAdlDrawRecord = null;
    viewAdlWatchVideoBtn.setOnClickListener(null);
    viewAdlWatchVideoBtn = null;
  }
}
