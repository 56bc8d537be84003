/*
 * Finds the lucky wheel screen's ad container, add-time row, wheel, times text, toolbar and right
 * title view, and assigns them to LuckyWheelActivity's fields; unbind nulls them again. Each of
 * the six lookups throws on a missing id or wrong type, so binding either fills every field or
 * fails. unbind clears the target reference first, so a second call throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.luckywheel.LuckyWheelLayout;

/**
 * Connects activity_lucky_wheel's views to LuckyWheelActivity fields; unbind clears them. Clicks are
 * wired by the activity itself (findViewById + onClick).
 */
public class LuckyWheelActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a repeat unbind throws on this.
   */
  private LuckyWheelActivity target;

  public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LuckyWheelActivity_ViewBinding(final LuckyWheelActivity target, View source) {
    this.target = target;

    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    target.mLlAddTime = Utils.findRequiredViewAsType(source, R.id.ll_add_time, "field 'mLlAddTime'", LinearLayout.class);
    target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    LuckyWheelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAd = null;
    target.mLlAddTime = null;
    target.mLuckyWheel = null;
    target.mTvTimes = null;
    target.mToolbar = null;
    target.mTvTitleRight = null;
  }
}
