/*
 * Describes the callout for the second home guide step in the same way as the first component. The
 * guide_view_home2 layout is anchored on the top side and centred, then shifted 10dp on x and -5dp
 * on y, with both values in pixels.
 */
package com.pritania.util.guide.home;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;

public class HomeGuideComponent2 implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.guide_view_home2, null);
    }

    @Override
    public int getXOffset() {
        return DpAndPx.dp2px(10f);
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dp2px(-5f);
    }

    @Override
    public int getAnchor() {
        return ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }
}
