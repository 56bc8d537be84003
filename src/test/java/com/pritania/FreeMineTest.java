package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MineFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FreeMineTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Launches to the main screen, waits for the tourist's token and opens the tab given. */
    private static <T extends Fragment> T openTab(MainActivity main, int tab, Class<T> page) {
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Taps a view of a page, clear of FastClickUtil's 500 ms window for the same id. */
    private static void tap(Fragment page, int id) {
        try { Thread.sleep(520); } catch (InterruptedException e) { throw new RuntimeException(e); }
        page.requireView().findViewById(id).performClick();
        idle(200);
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /** The newest tip dialog open in fm or its children's managers, null if none. */
    private static DialogFragment dialog(FragmentManager fm) {
        DialogFragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) found = (DialogFragment) f;
            if (f.isAdded()) {
                DialogFragment child = dialog(f.getChildFragmentManager());
                if (child != null) found = child;
            }
        }
        return found;
    }

    private static String dialogText(DialogFragment d) {
        return ((TextView) d.getDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void confirm(DialogFragment d) {
        d.getDialog().findViewById(R.id.ll_ok).performClick();
        idle(200);
    }

    /** The stand-in's coins and activity for the app's current token. */
    static JsonObject balances() {
        return postToStandIn("app/getIntegralInfo", "{}").getAsJsonObject("resultBody");
    }

    static JsonObject postToStandIn(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", SpToken.getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void tabBarHoldsHomeFreeAndMineAndEachPageDraws() {
        MainActivity main = StartApp.launchToMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"首页", "免费拿", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
        }
        FreeFragment free = openTab(main, 1, FreeFragment.class);
        assertTrue(free.requireView().isShown());
        assertEquals("0", text(free, R.id.tv_score));
        assertTrue(free.requireView().findViewById(R.id.ll_watch_video1).isShown());
        MineFragment mine = openTab(main, 2, MineFragment.class);
        assertTrue(mine.requireView().isShown());
        assertEquals(com.pritania.cache.user.SpUser.getUserInfo().getName(), text(mine, R.id.tv_name));
    }

    @Test
    public void bubbleVideoAddsActivityOnStandInAndScreen() {
        MainActivity main = StartApp.launchToMain();
        FreeFragment free = openTab(main, 1, FreeFragment.class);
        tap(free, R.id.ll_watch_video3);
        StartApp.idleUntil(() -> free.requireView().findViewById(R.id.iv_get_video3).getVisibility() == View.VISIBLE, 10000);
        tap(free, R.id.ll_watch_video3);
        StartApp.idleUntil(() -> balances().get("activity").getAsInt() == 3, 10000);
        StartApp.idleUntil(() -> text(free, R.id.tv_active).equals("3"), 5000);
        assertEquals(View.GONE, free.requireView().findViewById(R.id.ll_watch_video3).getVisibility());
    }

    @Test
    public void exchangesMoveBothBalancesByTheCodesPricesAndRefuseWhenShort() {
        MainActivity main = StartApp.launchToMain();
        FreeFragment free = openTab(main, 1, FreeFragment.class);
        tap(free, R.id.ff_active_exchange_btn);
        assertEquals("金币达到1000后才可兑换成活跃", dialogText(dialog(main.getSupportFragmentManager())));
        confirm(dialog(main.getSupportFragmentManager()));
        tap(free, R.id.ff_score_exchange_btn);
        assertEquals("活跃度达到10后才可兑换成金币", dialogText(dialog(main.getSupportFragmentManager())));
        confirm(dialog(main.getSupportFragmentManager()));
        assertEquals(0, balances().get("integral").getAsInt());
        // The account earns 1500 coins elsewhere; the app, opened again, reads them.
        postToStandIn("app/takeIntegral", "{\"integral\":\"1500\",\"type\":\"1\"}");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        FreeFragment free2 = openTab(again, 1, FreeFragment.class);
        StartApp.idleUntil(() -> text(free2, R.id.tv_score).equals("1500"), 10000);
        tap(free2, R.id.ff_active_exchange_btn);
        DialogFragment ask = dialog(again.getSupportFragmentManager());
        assertEquals("确定使用1000金币兑换10活跃吗", dialogText(ask));
        confirm(ask);
        StartApp.idleUntil(() -> text(free2, R.id.tv_active).equals("10"), 10000);
        assertEquals("500", text(free2, R.id.tv_score));
        assertEquals(500, balances().get("integral").getAsInt());
        assertEquals(10, balances().get("activity").getAsInt());
        tap(free2, R.id.ff_score_exchange_btn);
        ask = dialog(again.getSupportFragmentManager());
        assertEquals("确定使用10活跃度兑换1000金币吗", dialogText(ask));
        confirm(ask);
        StartApp.idleUntil(() -> text(free2, R.id.tv_active).equals("0"), 10000);
        assertEquals("1500", text(free2, R.id.tv_score));
        assertEquals(1500, balances().get("integral").getAsInt());
        assertEquals(0, balances().get("activity").getAsInt());
    }
}
