package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * Second rank guide step, below the rush image. A tap on gvr_know_it is passed to the listener, which
 * RankGuideUtil uses to dismiss this step. Steps 3 and 4 are the same with their own layout and place.
 */
public class RankGuideComponent2 implements Component {
    private SimpleListener simpleListener;
    private final int layout;
    private final float yOffsetDp;
    private final int anchor;

    public RankGuideComponent2(SimpleListener simpleListener) {
        this(simpleListener, R.layout.guide_view_rank2, 5f, ANCHOR_BOTTOM);
    }

    protected RankGuideComponent2(SimpleListener simpleListener, int layout, float yOffsetDp, int anchor) {
        this.simpleListener = simpleListener;
        this.layout = layout;
        this.yOffsetDp = yOffsetDp;
        this.anchor = anchor;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(layout, null);
        view.findViewById(R.id.gvr_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (simpleListener != null) {
                    simpleListener.onListen();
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
        return DpAndPx.dp2px(yOffsetDp);
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return FIT_END;
    }
}
