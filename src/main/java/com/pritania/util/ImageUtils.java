package com.pritania.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads network images into image views through Glide.
 */
public class ImageUtils {

    /**
     * Loads the picture as is. No cross-fade, so it also suits CircleImageView.
     */
    public static void loadImgByUrl(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).dontAnimate().into(imageView);
    }

    /**
     * Loads the picture cropped to fill the view.
     */
    public static void loadImg(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).centerCrop().into(imageView);
    }

    /**
     * Loads an avatar cut to a circle.
     */
    public static void loadCircleImg(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    /**
     * Loads the picture cropped to fill the view with rounded corners of radiusDp.
     */
    public static void loadCornersImage(ImageView imageView, String url, int radiusDp) {
        if (imageView == null) {
            return;
        }
        int radius = Math.max(1, (int) (radiusDp * imageView.getResources().getDisplayMetrics().density + 0.5f));
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }
}
