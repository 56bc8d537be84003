package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;

/**
 * Last rank guide step, above the rush button. It has no listener: a tap on the text (or the
 * mask) closes the step, and the close ends the guide.
 */
public class RankGuideComponent5 implements Component {

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.guide_view_rank5, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RankGuideUtil.guide5 != null) {
                    RankGuideUtil.guide5.dismiss();
                    RankGuideUtil.guide5 = null;
                }
            }
        });
        return view;
    }

    @Override
    public int getXOffset() {
        return 0;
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
        return FIT_END;
    }
}
