package com.pritania.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made view animations for the bubbles, buttons and logos.
 */
public class AnimationUtil {

    /**
     * Slow endless up-and-down float of a bubble.
     */
    public static Animation shakeBall() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.05f, Animation.RELATIVE_TO_SELF, 0.05f);
        animation.setDuration(1500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Endless gentle pulse around the view's centre.
     */
    public static Animation scaleBox() {
        return pulse(1f, 1.1f, 800);
    }

    /**
     * Endless small pulse around the centre, faster than scaleBox.
     */
    public static Animation scaleCentre() {
        return pulse(0.9f, 1.1f, 600);
    }

    /**
     * Endless breathing of the one-line start button.
     */
    public static Animation scaleOneLine() {
        return pulse(1f, 1.08f, 1000);
    }

    /** Endless back-and-forth scale between from and to around the view's centre. */
    private static Animation pulse(float from, float to, long duration) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Endless small left-right wobble.
     */
    public static Animation shakeAnimation() {
        RotateAnimation animation = new RotateAnimation(-5f, 5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new CycleInterpolator(1));
        animation.setRepeatCount(Animation.INFINITE);
        return animation;
    }

    /**
     * One-shot shrink and fade out; the view stays gone only if the caller hides it.
     */
    public static Animation disappear() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(400);
        set.setFillAfter(true);
        return set;
    }
}
