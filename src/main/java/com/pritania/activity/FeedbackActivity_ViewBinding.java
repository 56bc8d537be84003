/*
 * Performs FeedbackActivity's ButterKnife bindings. The constructor finds each required view in
 * the source tree, stores it in the activity's fields, and routes clicks on tv_title_right and
 * tv_ok to onclick through debouncing listeners. It keeps the two clickable views so unbind can
 * detach their listeners, then clears every field. A second unbind throws IllegalStateException.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private FeedbackActivity target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View view7f090714;

    private View view7f0906b4;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        // tv_title_right is both a field and a click target, so it is found once, cast to TextView
        // and then given the listener.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mTvTitleRight' and method 'onclick'");
        target.mTvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
        view7f090714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // tv_ok has only a click binding, so no field is assigned.
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onclick'");
        view7f0906b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.et_content = null;
        target.et_phone = null;
        target.mFlAd = null;
        target.mTvTitleRight = null;

        // Removing the listeners stops the views from keeping the activity reachable after unbind.
        view7f090714.setOnClickListener(null);
        view7f090714 = null;
        view7f0906b4.setOnClickListener(null);
        view7f0906b4 = null;
    }
}
