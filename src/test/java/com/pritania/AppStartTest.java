/*
 * Starts the app under Robolectric and checks three start paths. A first launch ends on
 * MainActivity signed in as a tourist whose token the backend knows. A rewarded video shown
 * through AdManage reaches onReward. An app-store build whose ad switch answers late still goes
 * from the splash to MainActivity. The server field comes from StandInTest, and StartApp.idleUntil
 * waits until its condition holds or the given limit runs out.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.material.tabs.TabLayout;
import com.lanrotro.advertisement.AdManage;
import com.lanrotro.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.lanrotro.advertisement.config.AdConfig;
import com.pritania.activity.SplashActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.core.main.MainActivity;
import com.pritania.http.HttpConfig;
import com.pritania.plugs.login.LoginPlatform;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StandInTest {

    @Test
    public void launchReachesMainLoggedInAsTourist() {
        MainActivity main = StartApp.launchToMain();
        // The token arrives after the launch, so the test waits for a non-empty one before reading
        // the cached user.
        StartApp.idleUntil(() -> SpToken.getToken() != null && !SpToken.getToken().isEmpty(), 10000);
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
        // The backend must map the app's token to the same user id the app cached.
        assertEquals(SpUser.getUserInfo().getId(), server.userOfToken(SpToken.getToken()));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void rewardVideoThroughAdManageEndsInOnReward() {
        MainActivity main = StartApp.launchToMain();
        // A one-element array lets the anonymous callback set a flag that the idleUntil lambda can
        // read.
        boolean[] rewarded = new boolean[1];
        AdManage.getInstance().showRewardVideoAd(main, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward() {
                rewarded[0] = true;
            }
        });
        StartApp.idleUntil(() -> rewarded[0], 10000);
        assertTrue(rewarded[0]);
    }

    @Test
    public void appStoreBuildWithAdsOffOpensMainWhenTheAnswerComesAfterTheBarHasFilled() throws Exception {
        // The shadow package manager exposes the app's mutable PackageInfo, so the CHANNEL
        // metadata can be changed before the splash reads it.
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.applicationInfo.metaData.putString("CHANNEL", "huawei");
        // A server whose ad switch (off) answers only when the test lets it; other paths are not found.
        CountDownLatch answer = new CountDownLatch(1);
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // Only the ad switch request blocks, for up to 30 seconds, until the latch is
            // released.
            if (ex.getRequestURI().getPath().endsWith("config/show_ad")) {
                try {
                    answer.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                body = "{\"code\":1,\"msg\":\"\",\"data\":{\"open\":false,\"cpm\":0,\"keep_alive\":false,\"video_count\":2,\"random_count\":100}}"
                        .getBytes(StandardCharsets.UTF_8);
            }
            // A two-byte body is the unchanged empty object, so every other path answers 404; the
            // switch answer is longer and gets 200.
            ex.sendResponseHeaders(body.length > 2 ? 200 : 404, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        slow.start();
        try {
            // The base URL must point at this server before the splash activity is built, or the
            // app would ask the usual backend.
            HttpConfig.BASE_URL = "http://127.0.0.1:" + slow.getAddress().getPort() + "/";
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            StartApp.idleUntil(() -> StartApp.findDialog(splash) != null, 5000);
            // Taps agree in the first dialog the splash shows, which lets the start continue.
            StartApp.findDialog(splash).getDialog().findViewById(R.id.tv_agree).performClick();
            // Sixty idles of 100 each cover 6000, more than the bar's 5 s.
            for (int i = 0; i < 60; i++) idle(100); // the 5 s bar fills while the answer is held
            answer.countDown();
            Intent[] next = new Intent[1];
            // The assignment inside the condition keeps the intent that ended the wait.
            StartApp.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000);
            assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            // Releasing the latch again lets a held request finish if an assertion failed first,
            // and stop(0) closes the server without waiting.
            answer.countDown();
            slow.stop(0);
            // The ad switch is static, so it is set back to on for later tests in the same
            // process.
            AdConfig.OPEN_AD = true;
        }
    }
}
