package com.pritania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bytedance.msdk.standin.StandInAds;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.BackendServer;

/** Base of the app's tests: one backend stand-in per test class, with the app pointed at it. */
public abstract class StandInTest {

    protected static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = StartApp.startBackend();
    }

    @After
    public void adsFillAgain() {
        StandInAds.noFill = 0;
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Taps a view clear of FastClickUtil's 500 ms window (it reads the wall clock), then runs the looper on. */
    protected static void tap(View v) {
        try {
            Thread.sleep(520);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
        idle(200);
    }

    /** Runs the main looper on for ms of its clock. */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity as the system brings it back after a configuration change or process death: a new one built from its saved state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T restored(T activity) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        return (T) Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state).get();
    }
}
