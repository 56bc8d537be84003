/*
 * Looks up the exchange record screen's toolbar, refresh layout, list and title views under one
 * root and stores them in ExchangeRecordActivity's fields; unbind sets them back to null. No
 * listeners are attached here, so unbind has only fields to clear. A missing id or a wrong view
 * type makes the constructor throw, and a second unbind throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

/**
 * Connects activity_exchange_record's views to ExchangeRecordActivity fields; unbind clears them.
 */
public class ExchangeRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ExchangeRecordActivity target;

  public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeRecordActivity_ViewBinding(final ExchangeRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a bound
    // activity never has one of these six fields null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.mTvTitleRightRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_title_right_red_point, "field 'mTvTitleRightRedPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeRecordActivity target = this.target;
    // A repeat call throws here, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.rvRanking = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.mTvTitleRightRedPoint = null;
  }
}
