/*
 * Binds the puzzle-compose screen in its constructor. Eight views are looked up by id and stored
 * in the activity. Three views, one of them click-only, get a debounced listener that passes the
 * clicked view to onViewClicked, which can tell them apart by that view's id. unbind clears the
 * fields, detaches the listeners and works only once.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Connects activity_puzzle_compose's views to PuzzleComposeActivity fields and routes their clicks to
 * onViewClicked. unbind undoes both.
 */
public class PuzzleComposeActivity_ViewBinding implements Unbinder {
  private PuzzleComposeActivity target;

  /**
   * Held so unbind can remove each listener after the activity's fields are nulled.
   */
  private View viewApcQueueInfoTv;

  private View viewApcBottomBtn;

  /**
   * apc_my_puzzle_entrance has no activity field, so this is its only reference in the binding.
   */
  private View viewApcMyPuzzleEntrance;

  public PuzzleComposeActivity_ViewBinding(PuzzleComposeActivity target) {
    // Uses the decor view as the search root, so the content view must already be set or each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PuzzleComposeActivity_ViewBinding(final PuzzleComposeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field if the id is missing or the view's
    // class differs, so a layout mismatch fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apc_puzzle_list, "field 'recyclerView'", RecyclerView.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.apc_good_image, "field 'goodsImage'", ImageView.class);
    target.leaveTimeTv = Utils.findRequiredViewAsType(source, R.id.apc_leave_time, "field 'leaveTimeTv'", TextView.class);
    // The lookup and the cast are split so the same view is both stored as a TextView and given a
    // listener; castView throws if the layout's view is not a TextView.
    view = Utils.findRequiredView(source, R.id.apc_bottom_btn, "field 'bottomBtn' and method 'onViewClicked'");
    target.bottomBtn = Utils.castView(view, R.id.apc_bottom_btn, "field 'bottomBtn'", TextView.class);
    viewApcBottomBtn = view;
    // Debounced: a click arriving before the main thread re-enables clicks after the previous one
    // is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apc_queue_info_tv, "field 'queueInfoTv' and method 'onViewClicked'");
    target.queueInfoTv = Utils.castView(view, R.id.apc_queue_info_tv, "field 'queueInfoTv'", TextView.class);
    viewApcQueueInfoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.apc_tips_tv, "field 'tipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apc_my_puzzle_entrance, "method 'onViewClicked'");
    viewApcMyPuzzleEntrance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PuzzleComposeActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvTitleName = null;
    target.recyclerView = null;
    target.goodsImage = null;
    target.leaveTimeTv = null;
    target.bottomBtn = null;
    target.queueInfoTv = null;
    target.tipsTv = null;

    // Detaching the listeners drops their hold on the activity, which each anonymous class keeps
    // through target.
    viewApcBottomBtn.setOnClickListener(null);
    viewApcBottomBtn = null;
    viewApcQueueInfoTv.setOnClickListener(null);
    viewApcQueueInfoTv = null;
    viewApcMyPuzzleEntrance.setOnClickListener(null);
    viewApcMyPuzzleEntrance = null;
  }
}
