/*
 * Binds SettingActivity's annotated fields to views in its layout and routes clicks on six views
 * to onViewClicked, then undoes all of it in unbind. Views are looked up in source; a missing view
 * or a wrong type fails at bind time with a message naming the field or method. Each clickable
 * view is kept in its own field so unbind can remove its listener later. unbind may run at most
 * once per binding.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call detects this and throws.
   */
  private SettingActivity target;

  /**
   * These six view fields hold only the clickable views so unbind can detach their listeners; the
   * other views are reached through target alone.
   */
  private View view7f090701;

  private View view7f0901ea;

  private View view7f09071b;

  private View view7f0906a5;

  private View view7f0906bc;

  private View view7f09072b;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view, so it must run after the activity's content view is set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onViewClicked'");
    target.mTvSwitchLogin = Utils.castView(view, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
    view7f090701 = view;
    // DebouncingOnClickListener drops a click that arrives before a previous debounced click has
    // been processed; this works in addition to FastClickUtil in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    view7f0906a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_app_logo, "field 'mIvAppLogo' and method 'onViewClicked'");
    target.mIvAppLogo = Utils.castView(view, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwitchNotice = Utils.findRequiredViewAsType(source, R.id.switch_notice, "field 'mSwitchNotice'", Switch.class);
    target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    // The three document rows have no field in the activity; they are only wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
    view7f09071b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    view7f0906bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare_rule, "method 'onViewClicked'");
    view7f09072b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later use of them in SettingActivity
    // will fail.
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mTvSwitchLogin = null;
    target.mTvVersion = null;
    target.mTvAppName = null;
    target.mTvLogout = null;
    target.mIvAppLogo = null;
    target.mSwitchNotice = null;
    target.mLlNotice = null;
    target.mFlAd = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, each of which
    // references target.
    view7f090701.setOnClickListener(null);
    view7f090701 = null;
    view7f0906a5.setOnClickListener(null);
    view7f0906a5 = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f09071b.setOnClickListener(null);
    view7f09071b = null;
    view7f0906bc.setOnClickListener(null);
    view7f0906bc = null;
    view7f09072b.setOnClickListener(null);
    view7f09072b = null;
  }
}
