// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves.
// An ImageView that plays an SVGADrawable frame by frame on the main thread and tells its
// SVGACallback about steps, repeats and the end. In layouts it reads app:source (an asset name),
// app:autoPlay (default true) and app:loopCount (default 1 here; 0 plays until stopped).
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::nextFrame;
    private SVGACallback callback;
    private int loops = 1;
    private int loopsDone;
    private int currentFrame;
    private boolean animating;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        String pkg = context.getPackageName();
        int sourceAttr = context.getResources().getIdentifier("source", "attr", pkg);
        int autoPlayAttr = context.getResources().getIdentifier("autoPlay", "attr", pkg);
        int loopCountAttr = context.getResources().getIdentifier("loopCount", "attr", pkg);
        if (sourceAttr == 0 || autoPlayAttr == 0 || loopCountAttr == 0) {
            return;
        }
        int[] ids = {sourceAttr, autoPlayAttr, loopCountAttr};
        Arrays.sort(ids);
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        String source = a.getString(indexOf(ids, sourceAttr));
        final boolean autoPlay = a.getBoolean(indexOf(ids, autoPlayAttr), true);
        loops = a.getInt(indexOf(ids, loopCountAttr), 1);
        a.recycle();
        // Only an asset name is loaded here. The library also takes an http or https address in
        // app:source and downloads the movie from it.
        if (source != null && source.length() > 0) {
            new SVGAParser(context).decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    setImageDrawable(new SVGADrawable(videoItem));
                    if (autoPlay) {
                        startAnimation();
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** How many times a play runs; 0 plays until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Plays from the first frame. */
    public void startAnimation() {
        play(0);
    }

    /** Moves to the frame, and plays on from it when andPlay is true. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) {
            play(frame);
        } else {
            stopAnimation();
            showFrame(frame);
        }
    }

    public void stopAnimation() {
        animating = false;
        handler.removeCallbacks(tick);
    }

    private void play(int fromFrame) {
        handler.removeCallbacks(tick);
        loopsDone = 0;
        animating = true;
        showFrame(fromFrame);
        // Frames advance by Handler ticks every 1000/fps ms (50 ms at the fixed 20 fps), not by a
        // ValueAnimator as in the library. So the system animation scale does not change the speed
        // here.
        handler.postDelayed(tick, 1000L / fps());
    }

    private void showFrame(int frame) {
        currentFrame = Math.max(0, Math.min(frame, frames() - 1));
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCurrentFrame(currentFrame);
        }
    }

    private void nextFrame() {
        if (!animating) {
            return;
        }
        int frames = frames();
        int frame = currentFrame + 1;
        if (frame >= frames) {
            loopsDone++;
            if (loops > 0 && loopsDone >= loops) {
                animating = false;
                if (callback != null) {
                    callback.onFinished();
                }
                return;
            }
            frame = 0;
            if (callback != null) {
                callback.onRepeat();
            }
        }
        showFrame(frame);
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) frames);
        }
        if (animating) {
            handler.postDelayed(tick, 1000L / fps());
        }
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private int frames() {
        SVGADrawable drawable = svgaDrawable();
        return drawable != null ? drawable.getVideoItem().getFrames() : SVGAVideoEntity.FRAMES;
    }

    private int fps() {
        SVGADrawable drawable = svgaDrawable();
        return drawable != null ? drawable.getVideoItem().getFPS() : SVGAVideoEntity.FPS;
    }
}
