package com.pritania.widget.luckywheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of one LuckyWheelLayout spin.
 */
public interface RotateImageListener {

    /**
     * The wheel starts turning towards the drawn sector; imgRotate is the turning image.
     */
    void beforeDrawALottery(ImageView imgRotate);

    /**
     * Each frame of the final turn.
     */
    void rotating(ValueAnimator valueAnimator);

    /**
     * The wheel stopped with sector index (1..8) under the pointer.
     */
    void rotateEnd(int index);

    /**
     * startRotate() was not followed by startDrawALottery(int) in time; the wheel stopped.
     */
    void rotateTimeout();
}
