/*
 * Binds the exchange info form into FragmentExchangeInfoActivity's fields and clears them in
 * unbind. The form is made of the prize icon, name, order number, account input, agreement
 * checkbox, platform text, confirm text and title views. All ten lookups run in the constructor
 * under one root and throw on a missing id or wrong type, so after construction every field is
 * set. unbind clears the target reference before the fields, so calling it twice throws.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Connects activity_fragment_exchange_info's views to FragmentExchangeInfoActivity fields; unbind clears
 * them. Clicks are wired by the activity itself (findViewById + onClick).
 */
public class FragmentExchangeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check at the start of unbind relies on this.
   */
  private FragmentExchangeInfoActivity target;

  public FragmentExchangeInfoActivity_ViewBinding(FragmentExchangeInfoActivity target) {
    // Searches the window's decor view, so the content view must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public FragmentExchangeInfoActivity_ViewBinding(final FragmentExchangeInfoActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_info_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_info_goods_name, "field 'tvName'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_info_order_num, "field 'tvOrderNum'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_exchange_info_user_account, "field 'etAccount'", EditText.class);
    // cbAgree and tvConfirm are bound only here; the update form's binding has no checkbox or
    // confirm view.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_info_agree, "field 'cbAgree'", CheckBox.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    target.tvPlatform = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_platform, "field 'tvPlatform'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_exchange_info_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentExchangeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so an exception partway through still leaves the binding marked
    // as cleared.
    this.target = null;

    target.mToolbar = null;
    target.ivGoodsIcon = null;
    target.tvName = null;
    target.tvOrderNum = null;
    target.etAccount = null;
    target.cbAgree = null;
    target.mTvTitleName = null;
    target.mTvTitleRight = null;
    target.tvPlatform = null;
    target.tvConfirm = null;
  }
}
