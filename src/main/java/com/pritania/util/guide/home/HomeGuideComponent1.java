/*
 * Describes the callout for the first home guide step: guide_view_home1 is placed on the target's
 * top anchor and centred. It is then shifted 25dp on x and -2dp on y, with both values converted
 * to pixels by DpAndPx.
 */
package com.pritania.util.guide.home;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;

public class HomeGuideComponent1 implements Component {
    @Override
    public View getView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.guide_view_home1, null);
    }

    @Override
    public int getXOffset() {
        return DpAndPx.dp2px(25f);
    }

    @Override
    public int getYOffset() {
        return DpAndPx.dp2px(-2f);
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
