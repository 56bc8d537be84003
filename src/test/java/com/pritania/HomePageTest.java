package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.index.WelfareFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SignInDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexFragment) return f.getView();
        }
        throw new AssertionError("no home page");
    }

    /** The list of the page at this tab position, once its first page has come. */
    private static RecyclerView list(MainActivity main, int position) {
        RecyclerView[] rv = new RecyclerView[1];
        StartApp.idleUntil(() -> {
            for (Fragment i : main.getSupportFragmentManager().getFragments()) {
                if (!(i instanceof IndexFragment)) continue;
                for (Fragment f : i.getChildFragmentManager().getFragments()) {
                    if (f instanceof WelfareFragment && f.getView() != null
                            && f.getArguments().getInt("position") == position) {
                        rv[0] = f.getView().findViewById(R.id.rv_welfare);
                    }
                }
            }
            return rv[0] != null && rv[0].getChildCount() > 0;
        }, 10000);
        return rv[0];
    }

    /** The guide's mask laid over the screen, or null. */
    private static View guide(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getClass().getSimpleName().equals("MaskView")) return decor.getChildAt(i);
        }
        return null;
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void homeShowsCategoryTabsWithProductsAndLoadsTheNextPageAtTheEnd() {
        MainActivity main = StartApp.launchToMain();
        TabLayout tabs = home(main).findViewById(R.id.tab_layout);
        StartApp.idleUntil(() -> tabs.getTabCount() == 5, 10000);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        View first = list(main, 0).getChildAt(0);
        assertEquals("60福券", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("6000", ((TextView) first.findViewById(R.id.tvPrice)).getText().toString());
        assertNotNull(first.findViewById(R.id.ivProduct).getBackground());

        tabs.getTabAt(3).select();
        RecyclerView rv = list(main, 3);
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        int firstPage = adapter.getItemCount();
        rv.scrollToPosition(firstPage - 1);
        StartApp.idleUntil(() -> adapter.getItemCount() > firstPage, 10000);
    }

    @Test
    public void withTheServerDownThe404ViewShowsAndReloadFillsTheTabsOnceItIsBack() {
        int port = server.port();
        server.stop();
        MainActivity main = StartApp.launchToMain();
        View home = home(main);
        StartApp.idleUntil(() -> home.findViewById(R.id.ll_404).getVisibility() == View.VISIBLE, 20000);
        server = BackendServer.start(port);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        home.findViewById(R.id.tv_reload).performClick();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        try { Thread.sleep(2000); } catch (Exception e) {}
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("DBG 404=" + home.findViewById(R.id.ll_404).getVisibility() + " tabs=" + tabs.getTabCount() + " pager=" + ((androidx.viewpager2.widget.ViewPager2) home.findViewById(R.id.view_pager)).getAdapter());
        try { System.out.println("DBG direct " + new String(new java.net.URL(server.baseUrl() + "app/getIntegralCacheType").openStream().readAllBytes())); } catch (Exception e) { System.out.println("DBG direct " + e); }
        System.out.println("DBG base " + com.pritania.http.HttpConfig.BASE_URL + " " + server.baseUrl());
        System.out.println("DBG logs " + org.robolectric.shadows.ShadowLog.getLogs().stream().filter(l -> l.throwable != null || l.msg.contains("http")).map(l -> l.tag + ":" + l.msg + ":" + l.throwable).collect(java.util.stream.Collectors.joining("\n")));
        StartApp.idleUntil(() -> tabs.getTabCount() == 5, 10000);
        assertEquals(View.GONE, home.findViewById(R.id.ll_404).getVisibility());
        assertEquals("60福券", ((TextView) list(main, 0).getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void firstUseShowsTheTwoStepGuideThenTheSignInDialogAndNotAgain() {
        MainActivity main = StartApp.launchToMain();
        list(main, 0);
        StartApp.idleUntil(() -> guide(main) != null, 5000);
        StartApp.collectTexts(guide(main), texts = new java.util.ArrayList<>());
        assertTrue(texts.contains("这里是你的金币，金币可以兑换心仪的福利哦"));
        assertNull(StartApp.findDialog(main));
        tap(guide(main));
        StartApp.collectTexts(guide(main), texts = new java.util.ArrayList<>());
        assertTrue(texts.contains("点这里，免费兑换福利"));
        tap(guide(main));
        assertNull(guide(main));
        StartApp.idleUntil(() -> StartApp.findDialog(main) instanceof SignInDialog, 10000);

        MainActivity again = StartApp.launchToMain();
        list(again, 0);
        StartApp.idleUntil(() -> StartApp.findDialog(again) instanceof SignInDialog, 10000);
        assertNull(guide(again));
    }

    private java.util.List<String> texts;
}
