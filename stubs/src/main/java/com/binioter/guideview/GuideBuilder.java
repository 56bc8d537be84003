// Stand-in for GuideView (com.binioter:guideview), which no registry here serves.
// Collects the settings of one guide step; createGuide() makes the Guide that shows it.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Records one guide step's settings in package-visible fields that Guide and MaskView read
 * directly. createGuide() passes this builder itself, so nothing is copied, and the mask reads the
 * values each time it lays out and draws.
 */
public class GuideBuilder {
    /** setHighTargetGraphStyle values. */
    public static final int STYLE_RECT = 0;
    public static final int STYLE_CIRCLE = 1;

    View targetView;
    int alpha = 255;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int corner;
    int graphStyle = STYLE_RECT;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Mask opacity, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        paddingLeft = padding;
        paddingTop = padding;
        paddingRight = padding;
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** STYLE_RECT (0) or STYLE_CIRCLE (1). */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    /** When true, touches on the mask go through to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * GuideView marks its builder as built and throws on any later setter. This stub leaves the
     * builder open, so a setter called after createGuide() still changes the Guide made here.
     */
    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
