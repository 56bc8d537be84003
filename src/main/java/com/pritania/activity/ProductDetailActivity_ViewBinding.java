/*
 * Connects the activity's annotated fields to views found by id in the given root, and routes taps
 * on the share, favourite and play views to onViewClicked through debouncing listeners. Those
 * three views are kept so unbind can detach their listeners and clear the fields; unbinding twice
 * throws.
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

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  private View tvShareView;
  private View ivProductCollectView;
  private View tvPlayView;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The one-argument form uses the window's decor view as the search root, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'mRvPicture'", RecyclerView.class);
    // findRequiredView fails with the quoted description if the id is missing, naming the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'mTvShare' and method 'onViewClicked'");
    target.mTvShare = Utils.castView(view, R.id.tv_share, "field 'mTvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_collect, "field 'ivProductCollect' and method 'onViewClicked'");
    target.ivProductCollect = Utils.castView(view, R.id.iv_product_collect, "field 'ivProductCollect'", ImageView.class);
    ivProductCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The play view has no field in the activity; it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_play, "method 'onViewClicked'");
    tvPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Clearing target right after this check makes a second unbind call throw here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvPicture = null;
    target.mTvShare = null;
    target.ivProductCollect = null;

    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivProductCollectView.setOnClickListener(null);
    ivProductCollectView = null;
    tvPlayView.setOnClickListener(null);
    tvPlayView = null;
  }
}
