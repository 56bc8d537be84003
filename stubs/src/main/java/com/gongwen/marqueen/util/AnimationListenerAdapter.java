// Stand-in for MarqueeViewLibrary (com.gongwen:marqueelibrary), which no registry here serves.
// An Animation.AnimationListener whose methods do nothing, for overriding only the needed ones.
package com.gongwen.marqueen.util;

import android.view.animation.Animation;

public class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
