/*
 * Robolectric tests of the home tab: the category tabs and their paged product lists, the 404 view
 * and reload, the first-run guide and the sign-in dialog, and product collect and exchange flows.
 * Helpers find the IndexFragment's view, the WelfareFragment list for a tab position, and the
 * guide mask on the window's decor view. reopenWith writes balances and an address for the current
 * token on the server, then builds a new MainActivity and waits until the shown coins and
 * ScoreManager's activity both match. Outcomes are checked on screen and through server.user,
 * which exposes the account's integral, orders and collects.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.cache.token.SpToken;
import com.pritania.common.ScoreManager;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.index.WelfareFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.SignInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The server field used throughout is not declared here; it comes through StandInTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends StandInTest {

    private static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the home fragment's root view, or null if its view has not been created.
            if (f instanceof IndexFragment) return f.getView();
        }
        throw new AssertionError("no home page");
    }

    /** The list of the page at this tab position, once its first page has come. */
    private static RecyclerView list(MainActivity main, int position) {
        // A one-element array lets the polling lambda hand the list out.
        RecyclerView[] rv = new RecyclerView[1];
        StartApp.idleUntil(() -> {
            for (Fragment i : main.getSupportFragmentManager().getFragments()) {
                if (!(i instanceof IndexFragment)) continue;
                for (Fragment f : i.getChildFragmentManager().getFragments()) {
                    // Children are matched by their "position" argument, and a later match
                    // overwrites an earlier one.
                    if (f instanceof WelfareFragment && f.getView() != null
                            && f.getArguments().getInt("position") == position) {
                        rv[0] = f.getView().findViewById(R.id.rv_welfare);
                    }
                }
            }
            // Waits for a laid-out row, not only for the fragment, so callers can read
            // getChildAt(0) at once.
            return rv[0] != null && rv[0].getChildCount() > 0;
        }, 10000);
        return rv[0];
    }

    /** The guide's mask laid over the screen, or null. */
    private static View guide(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // The guide is found by its class's simple name among the decor's direct children
            // only.
            if (decor.getChildAt(i).getClass().getSimpleName().equals("MaskView")) return decor.getChildAt(i);
        }
        return null;
    }

    private static void touch(View v) {
        // Down and up share one timestamp and the point (10, 10), so the pair reads as a tap, not
        // a press or a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void homeShowsCategoryTabsWithProductsAndLoadsTheNextPageAtTheEnd() {
        MainActivity main = StartApp.launchToMain();
        TabLayout tabs = home(main).findViewById(R.id.tab_layout);
        // Tabs come from the server, so the test waits up to 10 s for all five.
        StartApp.idleUntil(() -> tabs.getTabCount() == 5, 10000);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        View first = list(main, 0).getChildAt(0);
        assertEquals("60福券", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        assertEquals("6000", ((TextView) first.findViewById(R.id.tvPrice)).getText().toString());
        // The product image is set as the view's background, which is why that is what is checked.
        assertNotNull(first.findViewById(R.id.ivProduct).getBackground());

        tabs.getTabAt(3).select();
        RecyclerView rv = list(main, 3);
        WelfareAdapter adapter = (WelfareAdapter) rv.getAdapter();
        // First page: 20 items. Scrolling to the last row loads the next page, which here brings 3
        // more for 23, and index 22 is the newest.
        assertEquals(20, adapter.getData().size());
        rv.scrollToPosition(adapter.getItemCount() - 1);
        StartApp.idleUntil(() -> adapter.getData().size() == 23, 10000);
        assertEquals("日用好物20", adapter.getData().get(22).getName());
    }

    @Test
    public void withTheServerDownThe404ViewShowsAndReloadFillsTheTabsOnceItIsBack() {
        StartApp.launchToMain();
        // The port is kept so the server can come back at the same address.
        int port = server.port();
        server.stop();
        // The user comes back to the main screen while the server is down.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main);
        // Allows 20 s, twice the other waits, for the home page's loads to fail and show the 404
        // view.
        StartApp.idleUntil(() -> home.findViewById(R.id.ll_404).getVisibility() == View.VISIBLE, 20000);
        server = BackendServer.start(port);
        home.findViewById(R.id.tv_reload).performClick();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        StartApp.idleUntil(() -> tabs.getTabCount() == 5, 10000);
        assertEquals(View.GONE, home.findViewById(R.id.ll_404).getVisibility());
        assertEquals("60福券", ((TextView) list(main, 0).getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void firstUseShowsTheTwoStepGuideThenTheSignInDialogAndNotAgain() {
        MainActivity main = StartApp.launchToMain();
        list(main, 0);
        // The guide appears only after the first list has loaded.
        StartApp.idleUntil(() -> guide(main) != null, 5000);
        assertEquals("这里是你的金币，金币可以兑换心仪的福利哦", texts(guide(main)));
        // While the guide is up, no dialog is shown; the sign-in dialog waits for it.
        assertNull(StartApp.findDialog(main));
        touch(guide(main));
        assertEquals("点这里，免费兑换福利", texts(guide(main)));
        touch(guide(main));
        // Two taps go through both steps and remove the mask.
        assertNull(guide(main));
        StartApp.idleUntil(() -> StartApp.findDialog(main) instanceof SignInDialog, 10000);

        // On a second launch the sign-in dialog still shows, but the guide does not return.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        list(again, 0);
        StartApp.idleUntil(() -> StartApp.findDialog(again) instanceof SignInDialog, 10000);
        assertNull(guide(again));
    }

    private static String texts(View view) {
        List<String> out = new ArrayList<>();
        StartApp.collectTexts(view, out);
        // Visible texts are joined with |, so a multi-part guide or dialog compares as one string.
        return String.join("|", out);
    }

    private static String dialogText(FragmentActivity activity) {
        StartApp.idleUntil(() -> StartApp.findDialog(activity) != null, 10000);
        return texts(StartApp.findDialog(activity).getDialog().getWindow().getDecorView());
    }

    private static int background(View v) {
        // Gives the resource id the background drawable was made from, so the collect icon can be
        // compared to a mipmap id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The detail page the tap on this home row opens. */
    private static ProductDetailActivity openDetail(MainActivity main, int row) {
        list(main, 0).getChildAt(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
    }

    /** The user gets coins and activity elsewhere and comes back to the main screen, which refreshes them. */
    private static MainActivity reopenWith(double coins, int activity) {
        // Arguments are token, coins, activity, then the name, phone and address the exchange form
        // later shows.
        server.setUser(SpToken.getToken(), coins, activity, "张三", "13800000000", "北京市海淀区一号院");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView shown = home(main).findViewById(R.id.tv_total_score);
        // coins is cast to int so 10000.0 is compared as "10000", the form the home page shows.
        StartApp.idleUntil(() -> shown.getText().toString().equals(String.valueOf((int) coins))
                && ScoreManager.getInstance().getActive() == activity, 10000);
        return main;
    }

    @Test
    public void aProductOpensItsDetailPageWhereCollectAndUncollectReachTheServer() throws Exception {
        MainActivity main = StartApp.launchToMain();
        ProductDetailActivity detail = openDetail(main, 1);
        StartApp.idleUntil(() -> detail.findViewById(R.id.tv_title) != null, 5000);
        assertEquals("蓝牙耳机", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        View collect = detail.findViewById(R.id.iv_product_collect);
        assertEquals(R.mipmap.ic_collect_gray, background(collect));
        collect.performClick();
        StartApp.idleUntil(() -> background(collect) == R.mipmap.ic_collect_light, 10000);
        // Collecting product 2 adds it to the server's collects list, and uncollecting empties it.
        assertEquals(List.of(2), server.user(SpToken.getToken()).get("collects"));
        // Real time is let pass beyond a 500 ms repeat-click window, so the second tap is not
        // ignored.
        Thread.sleep(600);
        collect.performClick();
        StartApp.idleUntil(() -> background(collect) == R.mipmap.ic_collect_gray, 10000);
        assertEquals(List.of(), server.user(SpToken.getToken()).get("collects"));

        detail.findViewById(R.id.tv_share).performClick();
        // The share tap must raise no toast within a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withEnoughCoinsAndActivityTheExchangeFormSubmitsAndTheCoinsDropByThePrice() {
        StartApp.launchToMain();
        MainActivity main = reopenWith(10000, 300);
        list(main, 0).getChildAt(0).findViewById(R.id.iw_btn).performClick();
        // Row 0 costs 6000 coins, and the confirm text names the price and product.
        assertTrue(dialogText(main).contains("确定使用6000金币兑换\n60福券吗？"));
        StartApp.findDialog(main).getDialog().findViewById(R.id.ll_ok).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ExchangeInfoActivity form = Robolectric.buildActivity(ExchangeInfoActivity.class, next).setup().get();
        TextView user = form.findViewById(R.id.tv_address_user);
        // The form shows the name and phone set by reopenWith, joined by two spaces.
        StartApp.idleUntil(() -> user.getText().toString().equals("张三  13800000000"), 10000);
        assertEquals("60福券", ((TextView) form.findViewById(R.id.tv_goods_name)).getText().toString());
        form.findViewById(R.id.tv_confirm_order).performClick();
        StartApp.idleUntil(() -> StartApp.findDialog(form) != null, 10000);
        // Worked numbers: 10000 − 6000 = 4000 on the server, and product 1 is recorded as an
        // order.
        assertEquals(4000.0, server.user(SpToken.getToken()).get("integral"));
        assertEquals(List.of(1), server.user(SpToken.getToken()).get("orders"));
        // The home coin count follows the exchange without the tab being reopened.
        assertEquals("4000", ((TextView) home(main).findViewById(R.id.tv_total_score)).getText().toString());
    }

    @Test
    public void tooFewCoinsOrActivityUnder200AreToldByTheCodesDialogsAndNothingIsExchanged() {
        MainActivity first = StartApp.launchToMain();
        list(first, 0).getChildAt(0).findViewById(R.id.iw_btn).performClick();
        // A new tourist has 0 coins, so the exchange button shows the not-enough-coins dialog.
        assertTrue(dialogText(first).contains("金币不足，赶紧看广告赚金币吧"));

        MainActivity main = reopenWith(10000, 199);
        ProductDetailActivity detail = openDetail(main, 0);
        detail.findViewById(R.id.tv_play).performClick();
        // 199 is one under the 200 activity this item needs, so the detail page refuses it.
        assertTrue(dialogText(detail).contains("活跃度不足哟～\n该稀有福利需要200活跃度"));
        // Nothing changes on the server: coins stay 10000 and there are no orders.
        assertEquals(10000.0, server.user(SpToken.getToken()).get("integral"));
        assertEquals(List.of(), server.user(SpToken.getToken()).get("orders"));
    }

    @Test
    public void theResumeEntrancesShowOnlyWhenTheServerHasSuchARecord() throws Exception {
        View home = home(StartApp.launchToMain());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, home.findViewById(R.id.fi_fragment_entrance).getVisibility());
        // Before any signing, the fragment entrance is GONE but the draw entrance is INVISIBLE, so
        // it keeps its space.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.fi_draw_entrance).getVisibility());
        // Five days signed in: the day-5 reward is ticket fragments and a draw.
        for (int day = 1; day <= 5; day++) {
            // The server day moves forward before each sign after the first, so the five signs
            // land on five days.
            if (day > 1) server.advanceDays(1);
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/newSign").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("token", SpToken.getToken());
            // resultCode 1 marks a sign-in the server accepted.
            assertTrue(new String(c.getInputStream().readAllBytes()).contains("\"resultCode\":1"));
        }
        View back = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        StartApp.idleUntil(() -> back.findViewById(R.id.fi_fragment_entrance).getVisibility() == View.VISIBLE
                && back.findViewById(R.id.fi_draw_entrance).getVisibility() == View.VISIBLE, 10000);
        // The fragment entrance shows 6 days left.
        assertEquals("6天", ((TextView) back.findViewById(R.id.fi_fragment_entrance_time_tv)).getText().toString());
    }
}
