// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves.
// Keeps the images and click areas set for the named slots of an animation.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SVGADynamicEntity {
    private final Map<String, Bitmap> dynamicImages = new HashMap<>();
    private final Map<String, String> dynamicImageUrls = new HashMap<>();
    private final Set<String> clickAreas = new HashSet<>();
    private Bitmap lastImage;

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
        lastImage = bitmap;
    }

    /** The stand-in keeps the address only; it does not download the image. */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }

    public void setClickArea(String clickKey) {
        clickAreas.add(clickKey);
    }

    /** The bitmap set last, or null. */
    Bitmap getShownImage() {
        return lastImage;
    }
}
