/*
 * Binds WelfareChoiceFragment's single RecyclerView field to rv_choice_skin and clears it again in
 * unbind.
 */
package com.pritania.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds WelfareChoiceFragment's product grid.
 */
public class WelfareChoiceFragment_ViewBinding implements Unbinder {
  private WelfareChoiceFragment target;

  @UiThread
  public WelfareChoiceFragment_ViewBinding(WelfareChoiceFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if rv_choice_skin is missing or is not a RecyclerView.
    target.mRvSkin = Utils.findRequiredViewAsType(source, R.id.rv_choice_skin, "field 'mRvSkin'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareChoiceFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSkin = null;
  }
}
