package com.pritania.util.guide.rank;

import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * Third rank guide step, below the period countdown. A tap on gvr_know_it is passed to the listener, which
 * RankGuideUtil uses to dismiss this step.
 */
public class RankGuideComponent3 extends RankGuideComponent2 {

    public RankGuideComponent3(SimpleListener simpleListener) {
        super(simpleListener, R.layout.guide_view_rank3, 5f, ANCHOR_BOTTOM);
    }
}
