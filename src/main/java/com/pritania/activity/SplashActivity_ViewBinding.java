/*
 * Binds SplashActivity's four view fields from a root view, which defaults to the window's decor
 * view, and sets them to null on unbind. Each lookup is required, so a missing id fails with the
 * field's name in the message.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.splashContainer, "field 'mFlContainer'", FrameLayout.class);
    target.progressView = Utils.findRequiredView(source, R.id.iv_progress_view, "field 'progressView'");
    target.progressViewLayout = Utils.findRequiredView(source, R.id.iv_progress_view_layout, "field 'progressViewLayout'");
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'progressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared first so that later
    // calls are detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContainer = null;
    target.progressView = null;
    target.progressViewLayout = null;
    target.progressTv = null;
  }
}
