/*
 * Runs a two-step home onboarding overlay through the guideview library. showGuide1 highlights one
 * view, and when that overlay is dismissed its listener calls showGuide2 on the second view.
 * Dismissing the second overlay records the home guide as done in SpGuide and then calls
 * SignHelper.openSignAtMain. Both steps dim the screen at alpha 204 of 255 (80%) and round the
 * highlight with 20dp corners.
 */
package com.pritania.util.guide.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.cache.guide.SpGuide;
import com.pritania.util.SignHelper;

public class HomeGuideUtil {

    /**
     * Created lazily by getInstance; the field is volatile so double-checked locking never hands
     * out a partly built object.
     */
    private volatile static HomeGuideUtil instance;

    public static HomeGuideUtil getInstance() {
        if (instance == null) {
            synchronized (HomeGuideUtil.class) {
                if (instance == null) {
                    instance = new HomeGuideUtil();
                }
            }
        }
        return instance;
    }

    public void showGuide1(FragmentActivity mActivity, View view, View nextTargetView) {
        GuideBuilder builder = new GuideBuilder();
        // The paddings widen the highlighted area past the view's bounds: 8dp at the top and
        // bottom, and 12dp on the left and right.
        builder.setTargetView(view)
                .setAlpha(204)
                .setHighTargetPaddingTop(DpAndPx.dp2px(8f))
                .setHighTargetPaddingBottom(DpAndPx.dp2px(8f))
                .setHighTargetPaddingLeft(DpAndPx.dp2px(12f))
                .setHighTargetPaddingRight(DpAndPx.dp2px(12f))
                .setHighTargetCorner(DpAndPx.dp2px(20f))
                .setHighTargetGraphStyle(0);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Step two starts only from here, so nextTargetView must still be attached to the
                // activity when the first overlay closes.
                showGuide2(mActivity, nextTargetView);
            }
        });
        builder.addComponent(new HomeGuideComponent1());
        Guide guide = builder.createGuide();

        guide.show(mActivity);
    }

    public void showGuide2(FragmentActivity mActivity, View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(204)
                .setHighTargetCorner(DpAndPx.dp2px(20f))
                .setHighTargetPaddingTop(DpAndPx.dp2px(5f))
                .setHighTargetPaddingBottom(DpAndPx.dp2px(5f))
                .setHighTargetPaddingLeft(DpAndPx.dp2px(12f))
                .setHighTargetPaddingRight(DpAndPx.dp2px(12f))
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The status is saved before the sign call runs, so it is stored even if that call
                // throws.
                SpGuide.setHomeGuideStatus(mActivity, true);
                SignHelper.openSignAtMain(mActivity);
            }
        });
        builder.addComponent(new HomeGuideComponent2());
        Guide guide = builder.createGuide();

        guide.show(mActivity);
    }
}
