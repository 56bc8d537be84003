/*
 * Connects IndexFragment's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the target.
 * Six of those views also get a DebouncingOnClickListener that forwards to target.onclick, and
 * they are kept in fields so unbind can detach the listeners. unbind clears every bound field and
 * listener and may run only once.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private IndexFragment target;

  /**
   * Each of these view fields exists only so that unbind can remove the listener from that view.
   */
  private View view7f0906a6;

  private View view7f090176;

  private View view7f090168;

  private View view7f090169;

  private View view7f0906db;

  private View view7f0901f1;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws an exception naming the field, so a layout
    // mismatch shows up at bind time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
    target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
    view7f0906a6 = view;
    // All six listeners forward to the same onclick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onclick'");
    target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
    view7f090176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
    view = Utils.findRequiredView(source, R.id.fi_draw_entrance, "field 'drawEntrance' and method 'onclick'");
    target.drawEntrance = Utils.castView(view, R.id.fi_draw_entrance, "field 'drawEntrance'", SVGAImageView.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fi_fragment_entrance, "field 'fragmentEntrance' and method 'onclick'");
    // fragmentEntrance is declared as a plain View, so no cast is needed.
    target.fragmentEntrance = view;
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.fragmentEntranceTimeTv = Utils.findRequiredViewAsType(source, R.id.fi_fragment_entrance_time_tv, "field 'fragmentEntranceTimeTv'", TextView.class);
    target.totalScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'totalScoreTv'", TextView.class);
    // tv_reload and iv_clock_in have no field in the fragment; they are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    view7f0906db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock_in, "method 'onclick'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null; callbacks that still run, such as the type
    // observer's null checks on mLl404, see the null values.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvMarquee = null;
    target.mFlSearch = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;
    target.drawEntrance = null;
    target.fragmentEntrance = null;
    target.fragmentEntranceTimeTv = null;
    target.totalScoreTv = null;

    // Removing each listener drops the view's reference to the listener that calls back into the
    // target.
    view7f0906a6.setOnClickListener(null);
    view7f0906a6 = null;
    view7f090176.setOnClickListener(null);
    view7f090176 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0906db.setOnClickListener(null);
    view7f0906db = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
  }
}
