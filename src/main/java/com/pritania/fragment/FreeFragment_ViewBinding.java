/*
 * Fills FreeFragment's view fields from a source hierarchy and wires click handling. Each lookup
 * finds a required view by id, casts it to the field's type and assigns it on the fragment. The
 * twelve clickable views also get a debounced listener and are kept in this object's own fields.
 * The constructor must run once the layout exists and before the fragment reads any bound field;
 * unbind then clears both sides and may be called only once. A required view absent from the
 * layout, or of another type, makes the lookup throw, so layout and bindings must change together.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.sunfusheng.marqueeview.MarqueeView;

/**
 * Binds FreeFragment's views and routes every listed click to onViewClicked; unbind reverses this.
 */
public class FreeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private FreeFragment target;

  /**
   * Each view* field holds one clicked view, so unbind can detach its listener without another
   * lookup. Only clickable views get such a field.
   */
  private View viewLlSignIn;

  private View viewLlWatchVideo1;

  private View viewLlWatchVideo2;

  private View viewLlWatchVideo3;

  private View viewLlWatchVideo4;

  private View viewLlWatchVideo5;

  private View viewLlShare;

  private View viewIvRefreshBall;

  private View viewTvExplain;

  private View viewFfActiveExchangeBtn;

  private View viewFfScoreExchangeBtn;

  private View viewFfToDraw;

  /**
   * The quoted strings only feed the exception message when a lookup or cast fails. They name the
   * field and method involved.
   */
  public FreeFragment_ViewBinding(final FreeFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup. Its value is copied to the matching view* field before the
    // next lookup overwrites it.
    View view;
    // Clickable views are fetched untyped and cast for the fragment field. The same untyped
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'mLlSignIn' and method 'onViewClicked'");
    target.mLlSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'mLlSignIn'", ConstraintLayout.class);
    viewLlSignIn = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click goes to one method with the clicked view as its only argument. onViewClicked
        // can tell the twelve sources apart only through that view.
        target.onViewClicked(p0);
      }
    });
    // The sign-in label is display-only: it is found already typed, gets no listener and has
    // nothing to detach in unbind.
    target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'mTvSignIn'", TextView.class);
    // The five video rows repeat the sign-in pattern. Adding a row takes a view* field, a lookup
    // block here and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.ll_watch_video1, "field 'mLlWatchVideo1' and method 'onViewClicked'");
    target.mLlWatchVideo1 = Utils.castView(view, R.id.ll_watch_video1, "field 'mLlWatchVideo1'", ConstraintLayout.class);
    viewLlWatchVideo1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row's label is bound right after its row, as for sign-in.
    target.mTvWatchVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1, "field 'mTvWatchVideo1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video2, "field 'mLlWatchVideo2' and method 'onViewClicked'");
    target.mLlWatchVideo2 = Utils.castView(view, R.id.ll_watch_video2, "field 'mLlWatchVideo2'", ConstraintLayout.class);
    viewLlWatchVideo2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo2 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2, "field 'mTvWatchVideo2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video3, "field 'mLlWatchVideo3' and method 'onViewClicked'");
    target.mLlWatchVideo3 = Utils.castView(view, R.id.ll_watch_video3, "field 'mLlWatchVideo3'", ConstraintLayout.class);
    viewLlWatchVideo3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo3 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3, "field 'mTvWatchVideo3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video4, "field 'mLlWatchVideo4' and method 'onViewClicked'");
    target.mLlWatchVideo4 = Utils.castView(view, R.id.ll_watch_video4, "field 'mLlWatchVideo4'", ConstraintLayout.class);
    viewLlWatchVideo4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo4 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4, "field 'mTvWatchVideo4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_watch_video5, "field 'mLlWatchVideo5' and method 'onViewClicked'");
    target.mLlWatchVideo5 = Utils.castView(view, R.id.ll_watch_video5, "field 'mLlWatchVideo5'", ConstraintLayout.class);
    viewLlWatchVideo5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWatchVideo5 = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5, "field 'mTvWatchVideo5'", TextView.class);
    // The share row follows the same clickable-row pattern.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", ConstraintLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    // An ImageView can be clickable too. The refresh icon is cast to ImageView, but its listener
    // is attached to the same untyped reference.
    view = Utils.findRequiredView(source, R.id.iv_refresh_ball, "field 'mIvRefreshBall' and method 'onViewClicked'");
    target.mIvRefreshBall = Utils.castView(view, R.id.iv_refresh_ball, "field 'mIvRefreshBall'", ImageView.class);
    viewIvRefreshBall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to the current-activity layout, every view is display-only. Each uses the
    // typed lookup and needs only a null assignment in unbind.
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvActive = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'mTvActive'", TextView.class);
    target.mTvActiveCat = Utils.findRequiredViewAsType(source, R.id.tv_active_cat, "field 'mTvActiveCat'", TextView.class);
    target.mTvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'mTvShareText'", TextView.class);
    target.mTvWatchVideo1Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video1_text, "field 'mTvWatchVideo1Text'", TextView.class);
    target.mTvWatchVideo2Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video2_text, "field 'mTvWatchVideo2Text'", TextView.class);
    target.mTvWatchVideo3Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video3_text, "field 'mTvWatchVideo3Text'", TextView.class);
    target.mTvWatchVideo4Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video4_text, "field 'mTvWatchVideo4Text'", TextView.class);
    target.mTvWatchVideo5Text = Utils.findRequiredViewAsType(source, R.id.tv_watch_video5_text, "field 'mTvWatchVideo5Text'", TextView.class);
    target.mTvSignInText = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_text, "field 'mTvSignInText'", TextView.class);
    // The ivGet icons, one per sign-in, video and share row, are bound without listeners of their
    // own.
    target.ivGetSignIn = Utils.findRequiredViewAsType(source, R.id.iv_get_sign_in, "field 'ivGetSignIn'", ImageView.class);
    target.ivGetVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_get_video1, "field 'ivGetVideo1'", ImageView.class);
    target.ivGetVideo2 = Utils.findRequiredViewAsType(source, R.id.iv_get_video2, "field 'ivGetVideo2'", ImageView.class);
    target.ivGetVideo3 = Utils.findRequiredViewAsType(source, R.id.iv_get_video3, "field 'ivGetVideo3'", ImageView.class);
    target.ivGetVideo4 = Utils.findRequiredViewAsType(source, R.id.iv_get_video4, "field 'ivGetVideo4'", ImageView.class);
    target.ivGetVideo5 = Utils.findRequiredViewAsType(source, R.id.iv_get_video5, "field 'ivGetVideo5'", ImageView.class);
    target.ivGetShare = Utils.findRequiredViewAsType(source, R.id.iv_get_share, "field 'ivGetShare'", ImageView.class);
    // mFlAd is typed as FrameLayout, so the layout element with this id must be one or a subclass.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mLlCurrentActive = Utils.findRequiredViewAsType(source, R.id.ll_current_active, "field 'mLlCurrentActive'", LinearLayout.class);
    // tv_explain, ff_active_exchange_btn, ff_score_exchange_btn, ff_to_draw only get a click handler, no field on the target.
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onViewClicked'");
    viewTvExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the explain text, this button keeps only its view* reference for unbind.
    view = Utils.findRequiredView(source, R.id.ff_active_exchange_btn, "method 'onViewClicked'");
    viewFfActiveExchangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Score exchange button: click only, no fragment field.
    view = Utils.findRequiredView(source, R.id.ff_score_exchange_btn, "method 'onViewClicked'");
    viewFfScoreExchangeBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view. Its listener is the twelfth to be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ff_to_draw, "method 'onViewClicked'");
    viewFfToDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling unbind twice throws, because the first call leaves target null.
   */
  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the clears below after this.target is nulled.
    FreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old views. Any code that reads
    // them after unbind gets null.
    target.mLlSignIn = null;
    target.mTvSignIn = null;
    target.mLlWatchVideo1 = null;
    target.mTvWatchVideo1 = null;
    target.mLlWatchVideo2 = null;
    target.mTvWatchVideo2 = null;
    target.mLlWatchVideo3 = null;
    target.mTvWatchVideo3 = null;
    target.mLlWatchVideo4 = null;
    target.mTvWatchVideo4 = null;
    target.mLlWatchVideo5 = null;
    target.mTvWatchVideo5 = null;
    target.mLlShare = null;
    target.mTvShare = null;
    target.mIvRefreshBall = null;
    target.mMarqueeView = null;
    target.mTvScore = null;
    target.mTvActive = null;
    target.mTvActiveCat = null;
    target.mTvShareText = null;
    target.mTvWatchVideo1Text = null;
    target.mTvWatchVideo2Text = null;
    target.mTvWatchVideo3Text = null;
    target.mTvWatchVideo4Text = null;
    target.mTvWatchVideo5Text = null;
    target.mTvSignInText = null;
    target.ivGetSignIn = null;
    target.ivGetVideo1 = null;
    target.ivGetVideo2 = null;
    target.ivGetVideo3 = null;
    target.ivGetVideo4 = null;
    target.ivGetVideo5 = null;
    target.ivGetShare = null;
    target.mFlAd = null;
    target.mLlCurrentActive = null;

    // Each anonymous listener captures target. Detaching it stops the views from keeping the
    // fragment alive and from calling onViewClicked later.
    viewLlSignIn.setOnClickListener(null);
    viewLlSignIn = null;
    viewLlWatchVideo1.setOnClickListener(null);
    viewLlWatchVideo1 = null;
    viewLlWatchVideo2.setOnClickListener(null);
    viewLlWatchVideo2 = null;
    viewLlWatchVideo3.setOnClickListener(null);
    viewLlWatchVideo3 = null;
    viewLlWatchVideo4.setOnClickListener(null);
    viewLlWatchVideo4 = null;
    viewLlWatchVideo5.setOnClickListener(null);
    viewLlWatchVideo5 = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewIvRefreshBall.setOnClickListener(null);
    viewIvRefreshBall = null;
    viewTvExplain.setOnClickListener(null);
    viewTvExplain = null;
    viewFfActiveExchangeBtn.setOnClickListener(null);
    viewFfActiveExchangeBtn = null;
    viewFfScoreExchangeBtn.setOnClickListener(null);
    viewFfScoreExchangeBtn = null;
    // Each of the twelve stored views is detached and cleared, matching one listener set in the
    // constructor.
    viewFfToDraw.setOnClickListener(null);
    viewFfToDraw = null;
  }
}
