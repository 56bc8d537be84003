/*
 * Drives a five-step onboarding overlay on the rank screen. showRankGuide1 decides whether to
 * start, and each step's onDismiss listener then opens the next, so the steps chain from 1 to 5.
 * Each step is kept in a static guide field, which its button listener or release() dismisses and
 * clears. The shared releasing flag lets release() tear down the live step without chaining
 * onward. Only the fifth step's dismissal records the guide as used in SpGuide.
 */
package com.pritania.util.guide.rank;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.cache.guide.SpGuide;
import com.pritania.plugs.SimpleListener;

import java.util.List;

public class RankGuideUtil {
    /**
     * Each field is set before its guide is shown and nulled when its button or release()
     * dismisses it, so the null checks stop a guide being dismissed twice; guide5 is cleared only
     * by release().
     */
    public static Guide guide1;
    public static Guide guide2;
    public static Guide guide3;
    public static Guide guide4;
    public static Guide guide5;
    /**
     * Set while release() dismisses the guides, so a dismissed step does not start the next one.
     */
    private static boolean releasing;

    /**
     * Nothing is shown when skip is set, when SpGuide reports the rank guide as already used, or
     * when viewList is null or empty. Later steps read indices 1 to 3 without checks, so the list
     * needs at least four views or a later step throws IndexOutOfBoundsException.
     */
    public static void showRankGuide1(FragmentActivity mActivity, boolean skip, List<View> viewList) {
        if (skip) {
            return;
        }

        if (SpGuide.isRankGuideUsed(mActivity)) {
            return;
        }

        if (viewList == null || viewList.size() == 0) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();
        // The negative paddings shrink the highlight inside the first view: 130dp off the top and
        // 15dp off each side, with the bottom edge kept. The corner radius of 24 is passed
        // unconverted, unlike the dp values.
        builder.setTargetView(viewList.get(0))
                .setAlpha(204)
                .setHighTargetCorner(24)
                .setOutsideTouchable(false)
                .setHighTargetPaddingTop(DpAndPx.dp2px(-130f))
                .setHighTargetPaddingBottom(0)
                .setHighTargetPaddingLeft(DpAndPx.dp2px(-15f))
                .setHighTargetPaddingRight(DpAndPx.dp2px(-15f));
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                if (!releasing) {
                    showRankGuide2(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent1(new SimpleListener() {
            @Override
            public void onListen() {
                // Once guide1 is cleared, a later release() skips it, but this dismissal still
                // chains to step two through onDismiss.
                if (guide1 != null) {
                    guide1.dismiss();
                    guide1 = null;
                }
            }
        }));
        guide1 = builder.createGuide();

        guide1.show(mActivity);
    }

    public static void showRankGuide2(FragmentActivity mActivity, List<View> viewList) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(1))
                .setAlpha(204)
                .setHighTargetPadding(DpAndPx.dp2px(15f))
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                // The highlighted view is disabled while its overlay is up so it does not respond
                // to clicks, and it is re-enabled on dismissal.
                viewList.get(1).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                // The view is re-enabled before the releasing check, so it becomes active again
                // even when release() stops the chain.
                viewList.get(1).setEnabled(true);
                if (!releasing) {
                    showRankGuide3(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent2(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide2 != null) {
                    guide2.dismiss();
                    guide2 = null;
                }
            }
        }));
        guide2 = builder.createGuide();
        guide2.show(mActivity);
    }

    public static void showRankGuide3(FragmentActivity mActivity, List<View> viewList) {
        GuideBuilder builder = new GuideBuilder();
        // Step three follows the same pattern as step two on the third view, with a tighter 8dp
        // padding.
        builder.setTargetView(viewList.get(2))
                .setAlpha(204)
                .setHighTargetPadding(DpAndPx.dp2px(8f))
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                viewList.get(2).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(2).setEnabled(true);
                if (!releasing) {
                    showRankGuide4(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent3(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide3 != null) {
                    guide3.dismiss();
                    guide3 = null;
                }
            }
        }));
        guide3 = builder.createGuide();
        guide3.show(mActivity);
    }

    public static void showRankGuide4(FragmentActivity mActivity, List<View> viewList) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(viewList.get(3))
                .setAlpha(204)
                .setHighTargetCorner(DpAndPx.dp2px(50f))
                .setHighTargetPadding(DpAndPx.dp2px(5f))
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                viewList.get(3).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(3).setEnabled(true);
                if (!releasing) {
                    showRankGuide5(mActivity, viewList);
                }
            }
        });
        builder.addComponent(new RankGuideComponent4(new SimpleListener() {
            @Override
            public void onListen() {
                if (guide4 != null) {
                    guide4.dismiss();
                    guide4 = null;
                }
            }
        }));
        guide4 = builder.createGuide();
        guide4.show(mActivity);
    }

    public static void showRankGuide5(FragmentActivity mActivity, List<View> viewList) {
        GuideBuilder builder = new GuideBuilder();
        // Step five highlights the same fourth view as step four and has no button listener, so
        // its field is cleared only by release().
        builder.setTargetView(viewList.get(3))
                .setAlpha(204)
                .setHighTargetCorner(DpAndPx.dp2px(50f))
                .setHighTargetPadding(DpAndPx.dp2px(5f))
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
                viewList.get(3).setEnabled(false);
            }

            @Override
            public void onDismiss() {
                viewList.get(3).setEnabled(true);
                // This listener has no releasing check, so a release() that dismisses step five
                // still marks the guide as used. A release() during steps one to four does not, so
                // showRankGuide1 runs again next time.
                SpGuide.setRankGuideStatus(mActivity, true);
            }
        });
        builder.addComponent(new RankGuideComponent5());
        guide5 = builder.createGuide();
        guide5.show(mActivity);
    }

    /**
     * Can be called any number of times. Each held guide is dismissed once and its field cleared,
     * without going on to the next step.
     */
    public static void release() {
        // The flag is reset at the end so that a later showRankGuide1 chain proceeds normally.
        releasing = true;
        if (guide1 != null) {
            guide1.dismiss();
            guide1 = null;
        }
        if (guide2 != null) {
            guide2.dismiss();
            guide2 = null;
        }
        if (guide3 != null) {
            guide3.dismiss();
            guide3 = null;
        }
        if (guide4 != null) {
            guide4.dismiss();
            guide4 = null;
        }
        if (guide5 != null) {
            guide5.dismiss();
            guide5 = null;
        }
        releasing = false;
    }
}
