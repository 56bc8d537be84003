/*
 * Binds the one-line screen in its constructor. Each required view is looked up by id under a
 * source view and stored in the activity. Five views get a debounced listener that passes the
 * clicked view to onclick. Every lookup runs at once, so the layout must already be in that
 * source. unbind reverses the work and may run only once per binding.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Connects layout_one_line's views to OneLineActivity fields and routes their clicks to onclick. unbind
 * undoes both.
 */
public class OneLineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to detect a second call.
   */
  private OneLineActivity target;

  /**
   * One field per clicked view, kept so unbind can remove each listener. img_out, rl_energy and
   * img_guize have no activity field, so these fields are their only references.
   */
  private View viewImgOut;

  private View viewRlEnergy;

  private View viewBtPrimary;

  private View viewImgMusic;

  private View viewImgGuize;

  public OneLineActivity_ViewBinding(OneLineActivity target) {
    // Searches from the window's decor view, so this works only after the activity's content view
    // is set; before that, every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public OneLineActivity_ViewBinding(final OneLineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another class, so a layout change fails here at bind time rather than
    // later as a null.
    target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btPrimary, "field 'btPrimary' and method 'onclick'");
    target.btPrimary = Utils.castView(view, R.id.btPrimary, "field 'btPrimary'", Button.class);
    viewBtPrimary = view;
    // DebouncingOnClickListener drops a click that comes before the main thread runs the re-enable
    // posted after the previous click on any such listener, so a double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_music, "field 'img_music' and method 'onclick'");
    target.img_music = Utils.castView(view, R.id.img_music, "field 'img_music'", ImageView.class);
    viewImgMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.img_logo_text = Utils.findRequiredViewAsType(source, R.id.img_logo_text, "field 'img_logo_text'", ImageView.class);
    target.tv_active = Utils.findRequiredViewAsType(source, R.id.tv_active, "field 'tv_active'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_out, "method 'onclick'");
    viewImgOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_energy, "method 'onclick'");
    viewRlEnergy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_guize, "method 'onclick'");
    viewImgGuize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneLineActivity target = this.target;
    // A second unbind throws instead of clearing an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlAd = null;
    target.btPrimary = null;
    target.img_music = null;
    target.img_logo_text = null;
    target.tv_active = null;
    target.tv_gold = null;
    target.tv_energy = null;

    // Each anonymous listener holds the activity through target, so detaching them drops that
    // reference along with the fields.
    viewBtPrimary.setOnClickListener(null);
    viewBtPrimary = null;
    viewImgMusic.setOnClickListener(null);
    viewImgMusic = null;
    viewImgOut.setOnClickListener(null);
    viewImgOut = null;
    viewRlEnergy.setOnClickListener(null);
    viewRlEnergy = null;
    viewImgGuize.setOnClickListener(null);
    viewImgGuize = null;
  }
}
