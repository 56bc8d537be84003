// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves.
// Draws a plain placeholder for the movie: a solid rounded shape, with the dynamic bitmap (if
// one was set) fitted in the middle.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class SVGADrawable extends Drawable {
    private static final int SHAPE_COLOR = 0xFFFFA726;

    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this(videoItem, new SVGADynamicEntity());
    }

    public SVGADrawable(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        shapePaint.setColor(SHAPE_COLOR);
    }

    SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    void setCurrentFrame(int frame) {
        if (currentFrame != frame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    /**
     * The picture is the same on every frame. setCurrentFrame only triggers a redraw. Of the
     * dynamic images, only the bitmap set last is drawn, centred at up to 80% of the bounds,
     * whatever its key. The library draws each frame's sprites and puts each image in its own
     * keyed slot.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float radius = Math.min(bounds.width(), bounds.height()) / 8f;
        canvas.drawRoundRect(new RectF(bounds), radius, radius, shapePaint);
        Bitmap bitmap = dynamicItem == null ? null : dynamicItem.getShownImage();
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            float scale = Math.min(bounds.width() * 0.8f / bitmap.getWidth(), bounds.height() * 0.8f / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            float left = bounds.exactCenterX() - w / 2f;
            float top = bounds.exactCenterY() - h / 2f;
            canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), bitmapPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        bitmapPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
