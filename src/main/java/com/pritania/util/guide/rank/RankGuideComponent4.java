package com.pritania.util.guide.rank;

import com.pritania.R;
import com.pritania.plugs.SimpleListener;

/**
 * Fourth rank guide step, above the rush button. A tap on gvr_know_it is passed to the listener, which
 * RankGuideUtil uses to dismiss this step.
 */
public class RankGuideComponent4 extends RankGuideComponent2 {

    public RankGuideComponent4(SimpleListener simpleListener) {
        super(simpleListener, R.layout.guide_view_rank4, -5f, ANCHOR_TOP);
    }
}
