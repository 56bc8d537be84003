package com.pritania.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Web page for H5Activity.KEY_URL on the system WebView (used for the legal pages shown before
 * consent); it behaves as H5Activity.
 */
public class NoX5H5Activity extends H5Activity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, NoX5H5Activity.class);
        intent.putExtra(KEY_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
