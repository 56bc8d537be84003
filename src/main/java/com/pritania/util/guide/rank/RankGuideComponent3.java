package com.pritania.util.guide.rank;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.lanrotro.advertisement.utils.DpAndPx;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * Third rank guide step, below the period countdown. A tap on gvr_know_it is passed to the listener, which
 * RankGuideUtil uses to dismiss this step.
 */
public class RankGuideComponent3 implements Component {
    private SimpleListener simpleListener;

    public RankGuideComponent3(SimpleListener simpleListener) {
        this.simpleListener = simpleListener;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.guide_view_rank3, null);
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
        return DpAndPx.dp2px(5f);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }
}
