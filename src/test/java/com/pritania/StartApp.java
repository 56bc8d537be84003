/*
 * Sets up the backend URL, drives the app from the launcher through the disclaimer and any
 * permission request to MainActivity, and offers the looper-polling helper that the other test
 * classes use to wait. launchToMain depends on idleUntil at each asynchronous step and builds each
 * activity from the intent it captures. The start test then inspects the main screen it returns.
 */
package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritania.activity.SplashActivity;
import com.pritania.core.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The start command (see README): starts the backend stand-in, launches SplashActivity as the launcher
 * intent would, accepts the first-run disclaimer as a user taps it, lets the app reach MainActivity,
 * prints the activity shown and its visible texts and saves a PNG of the screen (target/screen-main.png).
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    /** Points the app at a fresh backend stand-in; call before the Application starts (a @BeforeClass). */
    public static BackendServer startBackend() {
        // Port 0 lets the server choose a free port, and the system property backend.url carries
        // the resulting base URL to the app.
        BackendServer server = BackendServer.start(0);
        System.setProperty("backend.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper (and the stand-ins' delayed posts) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline uses the wall clock while each round advances the looper by 100 ms, so a 10
        // s timeout with at most about 500 rounds of 20 ms sleep can cover up to about 50 s of
        // looper time. The sleep gives work on other threads, such as HTTP replies, time to
        // arrive.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // Checked only after the condition fails, so a condition that already holds returns at
            // once.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Launches the app from its launcher intent to MainActivity, tapping "agree" on the disclaimer. */
    public static MainActivity launchToMain() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idleUntil(() -> findDialog(splash) != null, 5000);
        DialogFragment disclaimer = findDialog(splash);
        // Clicks agree straight on the first dialog fragment that findDialog returns.
        disclaimer.getDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A permission request, if made, is granted and answered with all-zero results, and 0 is
        // PackageManager.PERMISSION_GRANTED for each permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            // The user taps "allow" on the system permission prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        Intent[] next = new Intent[1];
        // Each poll pops one intent, so intents for other activities started earlier are skipped
        // and lost.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null
                && MainActivity.class.getName().equals(next[0].getComponent().getClassName()), 20000);
        // Robolectric does not start activities by itself, so MainActivity is built by hand from
        // the captured intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return main;
    }

    /**
     * Returns the first dialog fragment whose dialog exists, whether shown or not, and null when
     * there is none.
     */
    static DialogFragment findDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        }
        return null;
    }

    static void collectTexts(View view, List<String> out) {
        // Invisible and gone views are skipped along with their whole subtree, and empty texts are
        // skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void savePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launchToMain();
        // Three more seconds of looper time let the main screen finish loading before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Activity shown: " + main.getClass().getName());
        System.out.println("Visible texts: " + texts);
        // A relative path resolved against the working directory; the stream fails if target does
        // not exist.
        File png = new File("target/screen-main.png");
        savePng(main, png);
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }
}
