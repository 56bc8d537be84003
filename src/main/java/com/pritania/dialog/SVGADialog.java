/*
 * Shows a full-screen transparent dialog that decodes an SVGA asset, plays it once and then
 * closes. A tap, the animation's end and a decode error all lead to finish(), which the finished
 * flag lets run only once, so the listener fires a single time.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.SimpleSVGACallback;

/**
 * Plays one SVGA animation from assets over the screen, then closes and calls the listener. A tap
 * ends it early; an asset that cannot be decoded ends it at once.
 */
public class SVGADialog extends DialogFragment {

    private String assetName;
    private SimpleListener listener;
    /**
     * Set by the first finish() call; later calls return at once.
     */
    private boolean finished;

    /**
     * The fragment framework rebuilds dialogs through this constructor, which sets no asset or
     * listener.
     */
    public SVGADialog() {
    }

    public SVGADialog(String assetName, SimpleListener listener) {
        this.assetName = assetName;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs for a shown DialogFragment, so its
        // window can be styled here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_svga, container, false);
        SVGAImageView svgaImageView = view.findViewById(R.id.ds_svga);
        view.setOnClickListener(v -> finish());
        // One loop, so the callback's onFinished marks the end of the single play.
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                finish();
            }
        });
        // Decoding completes later through the callback; playback starts only once an entity is
        // ready.
        SVGAParser.Companion.shareParser().decodeFromAssets(assetName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setImageDrawable(new SVGADrawable(videoItem, new SVGADynamicEntity()));
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                finish();
            }
        });
        return view;
    }

    private void finish() {
        if (finished) {
            return;
        }
        finished = true;
        // Dismiss comes first and allows state loss, so finish() also works after the activity
        // saved its state; the listener then runs with the dialog already closing.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onListen();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        // MATCH_PARENT both ways lets the animation and its tap area cover the whole screen.
        attr.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
    }
}
