/*
 * Binds HelpListDialog's views from its inflated layout. The constructor finds the invite button,
 * the count text and the list, stores them on the target, and sends clicks on the invite and close
 * buttons to onViewClicked through debouncing listeners. unbind undoes this by clearing the
 * target's fields and both click listeners; a second call throws.
 */
package com.pritania.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class HelpListDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HelpListDialog target;

  /**
   * Kept only so that unbind can remove the click listener later.
   */
  private View inviteHelpBtnView;

  private View closeBtnView;

  @UiThread
  public HelpListDialog_ViewBinding(HelpListDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.dhl_invite_help_btn, "field 'inviteHelpBtn' and method 'onViewClicked'");
    target.inviteHelpBtn = Utils.castView(view, R.id.dhl_invite_help_btn, "field 'inviteHelpBtn'", TextView.class);
    inviteHelpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.helpTimes = Utils.findRequiredViewAsType(source, R.id.dhl_help_times, "field 'helpTimes'", TextView.class);
    target.listRecyclerView = Utils.findRequiredViewAsType(source, R.id.dhl_list, "field 'listRecyclerView'", RecyclerView.class);
    // The close button is not stored on the target; only its click listener is wired here.
    view = Utils.findRequiredView(source, R.id.djl_close_btn, "method 'onViewClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later call fails at the check above.
    this.target = null;

    target.inviteHelpBtn = null;
    target.helpTimes = null;
    target.listRecyclerView = null;

    inviteHelpBtnView.setOnClickListener(null);
    inviteHelpBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
