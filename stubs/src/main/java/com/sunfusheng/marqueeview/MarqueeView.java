// Stand-in for MarqueeView (com.sunfusheng:marqueeview), which no registry here serves.
// A ViewFlipper that shows one line of text at a time and flips to the next line upwards.
// In layouts it reads app:mvInterval (ms between flips), app:mvAnimDuration (ms),
// app:mvTextSize (dimension) and app:mvTextColor (color).
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarqueeView extends ViewFlipper {
    private int interval = 3000;
    private int animDuration = 500;
    private float textSizePx;
    private int textColor = 0xFF333333;
    private final List<CharSequence> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        String pkg = context.getPackageName();
        String[] names = {"mvInterval", "mvAnimDuration", "mvTextSize", "mvTextColor"};
        int[] found = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            found[i] = context.getResources().getIdentifier(names[i], "attr", pkg);
            if (found[i] == 0) {
                return;
            }
        }
        int[] ids = found.clone();
        Arrays.sort(ids);
        TypedArray a = context.obtainStyledAttributes(attrs, ids);
        interval = a.getInt(Arrays.binarySearch(ids, found[0]), interval);
        animDuration = a.getInt(Arrays.binarySearch(ids, found[1]), animDuration);
        textSizePx = a.getDimension(Arrays.binarySearch(ids, found[2]), textSizePx);
        textColor = a.getColor(Arrays.binarySearch(ids, found[3]), textColor);
        a.recycle();
    }

    /** Shows the lines one after another, starting with the first. */
    public void startWithList(List<? extends CharSequence> list) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        for (int i = 0; i < messages.size(); i++) {
            addView(createTextView(messages.get(i), i));
        }
        setFlipInterval(interval);
        // The lines always flip from bottom to top. The library's mvDirection and mvGravity
        // attributes are not read here.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createTextView(CharSequence text, final int position) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, (TextView) v);
            }
        });
        return textView;
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(animDuration);
        return animation;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
