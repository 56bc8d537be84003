/*
 * Robolectric tests that drive the app from its main screen, through the bottom tabs and the Mine
 * page's banner, to other screens. Each test checks that every started intent names the expected
 * activity and then builds that activity from the intent. tab waits for a login token before it
 * selects a tab, tapBanner reaches the Mine page through tab, and open takes the next started
 * intent, so each tap must be followed by its open before the next tap. The search, clock-in and
 * flash-sale tests compare the screens with answers that post fetches from the backend server
 * under the app's saved token.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.ProductDetailActivity;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SearchActivity;
import com.pritania.activity.SecondKillActivity;
import com.pritania.adapter.WelfareAdapter;
import com.pritania.cache.token.SpToken;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.entity.Product;
import com.pritania.fragment.MineFragment;
import com.pritania.fragment.MiaoShaFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends StandInTest {

    /** Selects the tab and gives the view of its page. */
    private static View tab(MainActivity main, int tab, Class<? extends Fragment> page) {
        // Waits up to 10000 ms for the app to save a login token, so tab work only starts once the
        // user is logged in.
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Lets the tab's fragment transaction and first layout run, so the page's view exists
        // before it is looked up.
        idle(500);
        // Finds the page by fragment type rather than by tab index, and the first match wins;
        // requireView throws if that fragment has no view yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (page.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Taps the Mine page's activity banner slide at position (0 card collect ... 5 flash sale). */
    private static void tapBanner(MainActivity main, int position) {
        // Tab 2 is the Mine page, whose banner holds the activity slides.
        Banner<?, ?> banner = tab(main, 2, MineFragment.class).findViewById(R.id.banner);
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child, which exposes
        // the adapter positions that are needed below.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // In infinite-loop mode the adapter puts an extra slide in front, so slide 5 sits at
        // adapter position 6; without looping, the raw position equals the slide position.
        int raw = position + (banner.isInfiniteLoop() ? 1 : 0);
        // The slides arrive asynchronously, so the test waits until the adapter is long enough to
        // hold the raw position.
        StartApp.idleUntil(() -> pages.getAdapter().getItemCount() > raw, 10000);
        banner.stop(); // as a finger on the banner does, so that its auto-play moves no page meanwhile
        // The jump has no smooth scroll, so after the short idle the target holder is laid out and
        // findViewHolderForAdapterPosition does not return null.
        banner.getViewPager2().setCurrentItem(raw, false);
        idle(300);
        pages.findViewHolderForAdapterPosition(raw).itemView.performClick();
    }

    /** Builds the screen the app started last, checks it is the one expected, then presses back. */
    private static <T extends Activity> T open(Activity from, Class<T> screen, boolean back) {
        // Takes the next started intent that has not yet been consumed, so calls to open must
        // follow the taps in the same order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the activity from that very intent so its extras reach it; setup runs create,
        // start and resume.
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        if (back) {
            opened.onBackPressed();
            // Pressing back must finish the screen; a screen that stays open fails here.
            assertTrue(opened.isFinishing());
        }
        return opened;
    }

    @Test
    public void eachLinkOpensItsScreenAndBackReturns() {
        MainActivity main = StartApp.launchToMain();
        // The fm_dry_sheet entry on the Mine page opens the exchange detail screen.
        tab(main, 2, MineFragment.class).findViewById(R.id.fm_dry_sheet).performClick();
        open(main, ExchangeDetailActivity.class, true);
        // Banner slides 4, 0 and 5 open the answer, card-collect and flash-sale screens, as the
        // following opens assert.
        tapBanner(main, 4);
        open(main, AnswerActivity.class, true);
        tapBanner(main, 0);
        open(main, CardCollectActivity.class, true);
        tapBanner(main, 5);
        open(main, SecondKillActivity.class, true);
    }

    /** Types the keyword on the search page, searches and waits until the products found are these. */
    private static void search(SearchActivity page, String keyword, String names) {
        ((EditText) page.findViewById(R.id.et_search)).setText(keyword);
        // The search runs asynchronously, so the adapter is read and then polled rather than
        // checked at once.
        page.findViewById(R.id.tv_search).performClick();
        WelfareAdapter found = (WelfareAdapter) ((RecyclerView) page.findViewById(R.id.rv_search)).getAdapter();
        // Product names are joined with commas and compared as one string, for example "a,b" for
        // two products; an empty names argument waits for an empty data list.
        StartApp.idleUntil(() -> found.getData().stream().map(Product::getName).collect(Collectors.joining(",")).equals(names), 10000);
    }

    @Test
    public void searchListsEachKeywordsProductsInTheHomeRows() {
        MainActivity main = StartApp.launchToMain();
        // The home tab's search box opens SearchActivity, which is kept open (back is false) for
        // several searches.
        tab(main, 0, IndexFragment.class).findViewById(R.id.fl_search).performClick();
        SearchActivity page = open(main, SearchActivity.class, false);
        RecyclerView rows = page.findViewById(R.id.rv_search);
        search(page, "充电", "充电宝");
        search(page, "没有这种福利", "");
        // With no product found, the list shows only the placeholder text as its single row.
        assertEquals(List.of("暂无数据"), texts(rows));
        search(page, "耳机", "蓝牙耳机");
        // Waits until the first row is a product row that holds the exchange button, since the
        // placeholder row has none.
        StartApp.idleUntil(() -> rows.getChildAt(0).findViewById(R.id.iw_btn) != null, 5000);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped product serialized under KEY_PRODUCT.
        assertEquals("蓝牙耳机", ((Product) detail.getSerializableExtra(ProductDetailActivity.KEY_PRODUCT)).getName());
        // Its exchange button checks the coins as on the home page: a new user has none.
        rows.getChildAt(0).findViewById(R.id.iw_btn).performClick();
        // The coin check answers asynchronously, so the dialog is polled for before its texts are
        // read.
        StartApp.idleUntil(() -> StartApp.findDialog(page) != null, 10000);
        assertTrue(texts(StartApp.findDialog(page).getDialog().getWindow().getDecorView()).contains("金币不足，赶紧看广告赚金币吧"));
    }

    @Test
    public void clockingInMarksTodaySoTheEmptyRecordsLeadToCardCollecting() {
        MainActivity main = StartApp.launchToMain();
        tab(main, 0, IndexFragment.class).findViewById(R.id.iv_clock_in).performClick();
        ClockInActivity clockIn = open(main, ClockInActivity.class, false);
        // Before the tap, the status shows the not-yet-clocked-in text.
        assertEquals("今日未打卡", text(clockIn.getWindow().getDecorView(), R.id.tv_clock_in_status));
        clockIn.findViewById(R.id.tv_clock_in).performClick();
        assertEquals("今日已打卡", text(clockIn.getWindow().getDecorView(), R.id.tv_clock_in_status));
        // After clocking in, the button is hidden so today cannot be clocked twice from this
        // screen.
        assertEquals(View.GONE, clockIn.findViewById(R.id.tv_clock_in).getVisibility());
        tab(main, 2, MineFragment.class).findViewById(R.id.ll_mine_exchange_record).performClick();
        ExchangeRecordActivity records = open(main, ExchangeRecordActivity.class, false);
        // The records load asynchronously; tv_get_welfare is looked up only once the empty list's
        // view holding it is shown.
        StartApp.idleUntil(() -> records.findViewById(R.id.tv_get_welfare) != null, 10000);
        tap(records.findViewById(R.id.tv_get_welfare));
        // The empty records' link must start the card-collect screen.
        open(records, CardCollectActivity.class, false);
    }

    /** The first row of the flash-sale page shown, or null while it has none. */
    private static View firstSnapRow(SecondKillActivity kill) {
        // Scans the activity's fragments for a MiaoShaFragment that has a view and returns the
        // first child of its list, or null, so it can serve as a poll condition.
        for (Fragment f : kill.getSupportFragmentManager().getFragments()) {
            if (f instanceof MiaoShaFragment && f.getView() != null) {
                RecyclerView rows = f.requireView().findViewById(R.id.rv_snap_up);
                if (rows.getChildCount() > 0) return rows.getChildAt(0);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        // Reads the text of the TextView with that id inside the given view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // StartApp.collectTexts fills the list with the texts found under the view.
        StartApp.collectTexts(view, out);
        return out;
    }

    private static JsonObject post(String path, String body) throws Exception {
        // setDoOutput together with the written body makes HttpURLConnection send a POST to the
        // server's path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // Sends the app's saved token, so the server answers for the same user as the screens do.
        c.setRequestProperty("token", SpToken.getToken());
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            // The reply is parsed whole as one JSON object; callers read resultBody from it.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void snapUpListsGoodsAndJoinsThroughItsDialogAndCardScreenListsCards() throws Exception {
        MainActivity main = StartApp.launchToMain();
        // Banner slide 5 opens the flash-sale screen.
        tapBanner(main, 5);
        SecondKillActivity kill = open(main, SecondKillActivity.class, false);
        StartApp.idleUntil(() -> firstSnapRow(kill) != null, 10000);
        // Takes the first goods of the first group from resultBody.list[0].list[0], which the
        // first row must show.
        JsonObject goods = post("snapUpNew/getNewDetails", "{}").getAsJsonObject("resultBody").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(goods.get("name").getAsString(), text(firstSnapRow(kill), R.id.tv_goods_title));
        // The row's button opens a confirm dialog as a child fragment of MiaoShaFragment.
        firstSnapRow(kill).findViewById(R.id.iv_btn).performClick();
        idle(200);
        DialogFragment ask = null;
        for (Fragment f : kill.getSupportFragmentManager().getFragments()) {
            // Keeps the last child fragment of any MiaoShaFragment as the confirm dialog.
            if (f instanceof MiaoShaFragment) for (Fragment d : f.getChildFragmentManager().getFragments()) ask = (DialogFragment) d;
        }
        assertTrue(ask.getDialog().isShowing());
        ask.getDialog().findViewById(R.id.ll_ok).performClick();
        // After confirming, the row's participation text must update to one time.
        StartApp.idleUntil(() -> "参与:1次".equals(text(firstSnapRow(kill), R.id.tv_num_part_in)), 10000);
        // The server's drawCount for the same goods must now be 1, matching the row.
        assertEquals(1, post("snapUpNew/getNewDetails", "{}").getAsJsonObject("resultBody").getAsJsonArray("list")
                .get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject().get("drawCount").getAsInt());

        tapBanner(main, 0);
        CardCollectActivity cards = open(main, CardCollectActivity.class, false);
        RecyclerView grid = cards.findViewById(R.id.rv_card);
        StartApp.idleUntil(() -> grid.getChildCount() > 0, 10000);
        JsonArray list = post("card/get_cache_cards", "{}").getAsJsonObject("resultBody").getAsJsonArray("list");
        // The card grid must hold exactly as many cards as the server's list, and its first card
        // must carry the first name.
        assertEquals(list.size(), grid.getAdapter().getItemCount());
        assertEquals(list.get(0).getAsJsonObject().get("name").getAsString(), text(grid.getChildAt(0), R.id.tv_title));
    }
}
