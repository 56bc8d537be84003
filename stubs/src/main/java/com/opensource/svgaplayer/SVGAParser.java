// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves.
// decodeFromAssets reads the named asset (it must exist) into an SVGAVideoEntity and answers on
// the main thread. The shared parser needs init(Context) once, as the real one does.
// Shaped like the Kotlin original, so Java reaches the shared parser by
// SVGAParser.Companion.shareParser().
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public static final Companion Companion = new Companion();

    private static final SVGAParser SHARED = new SVGAParser(null);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                entity = new SVGAVideoEntity(name, out.toByteArray());
            } catch (IOException e) {
                entity = null;
            }
        }
        final SVGAVideoEntity result = entity;
        mainHandler.post(() -> {
            if (callback == null) {
                return;
            }
            if (result != null) {
                callback.onComplete(result);
            } else {
                callback.onError();
            }
        });
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return SHARED;
        }
    }
}
