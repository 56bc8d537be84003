package com.pritania.widget.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Lucky wheel of 8 sectors. The wheel image sits under the layout's own children (the GO button in
 * the XML). startRotate() spins it freely; startDrawALottery(index) slows it down so that sector
 * index (1..8, clockwise from the top) stops under the pointer at the top, then reports rotateEnd.
 */
public class LuckyWheelLayout extends FrameLayout {

    /** Sectors on the wheel, clockwise from the top. */
    public static final int SECTOR_COUNT = 8;
    private static final float SECTOR_ANGLE = 360f / SECTOR_COUNT;
    /** Labels drawn on sectors 1..8; the activity's prizes are 3, 5, 6 and 8. */
    private static final String[] SECTOR_TEXTS = {"谢谢参与", "谢谢参与", "100金币", "谢谢参与", "288金币",
            "活跃度+8", "谢谢参与", "188金币"};
    /** Free spin without a result for longer than this stops the wheel and reports a timeout. */
    private static final long ROTATE_TIMEOUT = 10000;

    private ImageView imgRotate;
    private RotateImageListener rotateListener;
    private ValueAnimator freeAnimator;
    private ValueAnimator drawAnimator;
    private final Runnable timeoutRunnable = this::onRotateTimeout;

    public LuckyWheelLayout(@NonNull Context context) {
        this(context, null);
    }

    public LuckyWheelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyWheelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imgRotate = new ImageView(context);
        imgRotate.setImageDrawable(new WheelDrawable(getResources().getDisplayMetrics().density));
        addView(imgRotate, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRotateListener(RotateImageListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * Starts turning at a constant speed until startDrawALottery is called. Ignored while turning.
     */
    public void startRotate() {
        if (isRotating()) {
            return;
        }
        float start = imgRotate.getRotation() % 360f;
        freeAnimator = ValueAnimator.ofFloat(start, start + 360f);
        freeAnimator.setDuration(600);
        freeAnimator.setInterpolator(new LinearInterpolator());
        freeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        freeAnimator.addUpdateListener(animation -> imgRotate.setRotation((float) animation.getAnimatedValue()));
        freeAnimator.start();
        removeCallbacks(timeoutRunnable);
        postDelayed(timeoutRunnable, ROTATE_TIMEOUT);
    }

    /**
     * Turns on and stops with sector index (1..8) under the pointer, then calls rotateEnd(index).
     */
    public void startDrawALottery(int index) {
        if (drawAnimator != null && drawAnimator.isRunning()) {
            return;
        }
        removeCallbacks(timeoutRunnable);
        if (freeAnimator != null) {
            freeAnimator.cancel();
            freeAnimator = null;
        }
        if (rotateListener != null) {
            rotateListener.beforeDrawALottery(imgRotate);
        }
        float start = imgRotate.getRotation();
        // Sector i spans [(i-1)*45, i*45) clockwise from the top of the unturned wheel; turning the
        // wheel by r degrees brings the wheel angle (360 - r) under the top pointer.
        float sectorCenter = (index - 1) * SECTOR_ANGLE + SECTOR_ANGLE / 2f;
        float stopAt = ((360f - sectorCenter) % 360f + 360f) % 360f;
        float current = ((start % 360f) + 360f) % 360f;
        float delta = stopAt - current;
        if (delta < 0) {
            delta += 360f;
        }
        float end = start + 360f * 4 + delta;
        drawAnimator = ValueAnimator.ofFloat(start, end);
        drawAnimator.setDuration(3000);
        drawAnimator.setInterpolator(new DecelerateInterpolator(2f));
        drawAnimator.addUpdateListener(animation -> {
            imgRotate.setRotation((float) animation.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(animation);
            }
        });
        drawAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgRotate.setRotation(end % 360f);
                drawAnimator = null;
                if (!canceled && rotateListener != null) {
                    rotateListener.rotateEnd(index);
                }
            }
        });
        drawAnimator.start();
    }

    public boolean isRotating() {
        return (freeAnimator != null && freeAnimator.isRunning()) || (drawAnimator != null && drawAnimator.isRunning());
    }

    private void onRotateTimeout() {
        if (freeAnimator != null) {
            freeAnimator.cancel();
            freeAnimator = null;
            if (rotateListener != null) {
                rotateListener.rotateTimeout();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timeoutRunnable);
        if (freeAnimator != null) {
            freeAnimator.cancel();
            freeAnimator = null;
        }
        if (drawAnimator != null) {
            drawAnimator.cancel();
            drawAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The wheel face: alternating sectors with their prize text inside a rim. The pointer is part of
     * the layout's XML children, at the top.
     */
    private static class WheelDrawable extends Drawable {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelDrawable(float density) {
            textPaint.setColor(0xFF5A2D0C);
            textPaint.setTextSize(13 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            rimPaint.setStyle(Paint.Style.STROKE);
            rimPaint.setStrokeWidth(6 * density);
            rimPaint.setColor(0xFFFFB300);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float size = Math.min(getBounds().width(), getBounds().height());
            if (size <= 0) {
                return;
            }
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float radius = size / 2f - rimPaint.getStrokeWidth();
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            for (int i = 0; i < SECTOR_COUNT; i++) {
                fillPaint.setColor(i % 2 == 0 ? 0xFFFFE3A3 : 0xFFFFC46B);
                // Canvas angles start at 3 o'clock; -90 puts sector 1 at 12 o'clock.
                canvas.drawArc(oval, -90f + i * SECTOR_ANGLE, SECTOR_ANGLE, true, fillPaint);
                canvas.save();
                canvas.rotate(i * SECTOR_ANGLE + SECTOR_ANGLE / 2f, cx, cy);
                canvas.drawText(SECTOR_TEXTS[i], cx, cy - radius * 0.68f, textPaint);
                canvas.restore();
            }
            canvas.drawCircle(cx, cy, radius, rimPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
