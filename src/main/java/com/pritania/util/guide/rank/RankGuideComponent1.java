/*
 * Builds the callout for the first rank guide step. It inflates guide_view_rank1 and wires its
 * gvr_know_it button to the listener given at construction. The view is placed on the top anchor,
 * aligned to the end, 5dp up and with no horizontal shift. RankGuideUtil passes in a listener that
 * dismisses this step's guide.
 */
package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

public class RankGuideComponent1 implements Component {
    private SimpleListener simpleListener;

    public RankGuideComponent1(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.guide_view_rank1, null);
        view.findViewById(R.id.gvr_know_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener the button does nothing.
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
