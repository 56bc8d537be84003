// Stand-in for GuideView (com.binioter:guideview), which no registry here serves.
// The mask a Guide shows: dims everything but the target's (padded) rectangle or circle, and
// lays the components out beside the target.
package com.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dims the whole screen with an even-odd path: the padded target rectangle or circle, added inside
 * the full-screen rectangle, stays clear. onLayout places each component view beside that shape,
 * reading the Component that addComponent stored in the view's tag. Layout and draw both recompute
 * the target rectangle from window positions, so a moved target is followed on the next pass.
 */
class MaskView extends ViewGroup {
    private final GuideBuilder config;
    private final Guide guide;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final Path maskPath = new Path();

    MaskView(Context context, GuideBuilder config, Guide guide) {
        super(context);
        this.config = config;
        this.guide = guide;
        maskPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
        setWillNotDraw(false);
        setClickable(true);
    }

    void addComponent(Component component, View view) {
        view.setTag(component);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The target's rectangle in this view's coordinates, with the paddings applied. */
    private void updateTargetRect() {
        View target = config.targetView;
        if (target == null) {
            targetRect.setEmpty();
            return;
        }
        int[] targetPos = new int[2];
        int[] selfPos = new int[2];
        target.getLocationInWindow(targetPos);
        getLocationInWindow(selfPos);
        float left = targetPos[0] - selfPos[0];
        float top = targetPos[1] - selfPos[1];
        targetRect.set(left - config.paddingLeft, top - config.paddingTop,
                left + target.getWidth() + config.paddingRight, top + target.getHeight() + config.paddingBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateTargetRect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Component component = (Component) child.getTag();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x;
            int y;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = (int) targetRect.left - w;
                    y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = (int) targetRect.right;
                    y = fit(component.getFitPosition(), targetRect.top, targetRect.bottom, h);
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = (int) targetRect.bottom;
                    break;
                case Component.ANCHOR_OVER:
                    x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = (int) targetRect.top;
                    break;
                case Component.ANCHOR_TOP:
                default:
                    x = fit(component.getFitPosition(), targetRect.left, targetRect.right, w);
                    y = (int) targetRect.top - h;
                    break;
            }
            // kept on screen, so a bubble wider than a target near the edge stays readable
            x = Math.max(0, Math.min(x + component.getXOffset(), getWidth() - w));
            y += component.getYOffset();
            child.layout(x, y, x + w, y + h);
        }
    }

    /** Start of a span of the given size lined up with [start, end]. */
    private static int fit(int fitPosition, float start, float end, int size) {
        switch (fitPosition) {
            case Component.FIT_END:
                return (int) end - size;
            case Component.FIT_CENTER:
                return (int) ((start + end) / 2f) - size / 2;
            case Component.FIT_START:
            default:
                return (int) start;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateTargetRect();
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty()) {
            if (config.graphStyle == GuideBuilder.STYLE_CIRCLE) {
                float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
                maskPath.addCircle(targetRect.centerX(), targetRect.centerY(), radius, Path.Direction.CW);
            } else {
                maskPath.addRoundRect(targetRect, config.corner, config.corner, Path.Direction.CW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch released on the mask ends the guide here, a tap on the target included, and no
        // builder setting turns this off. With outsideTouchable set, the mask consumes no touch,
        // so touches go to the views below.
        if (config.outsideTouchable) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            guide.dismiss();
        }
        return true;
    }
}
