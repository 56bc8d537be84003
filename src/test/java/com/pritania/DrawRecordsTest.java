/*
 * Drives the draw, puzzle, ticket claim, backpack and exchange record screens end to end under
 * Robolectric against the backend in server. Helpers sign in on consecutive days, open screens
 * through the home and Mine pages, and build each next activity from the intent the app started.
 * Direct POSTs carrying the user's token read what the backend holds, so each screen is checked
 * against it. advanceDays moves the backend's clock to end rounds and expire items, and the
 * backend is restarted after each test so no state carries over.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.standin.StandInAds;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.activity.DrawLotteryActivity;
import com.pritania.activity.DrawOrderInfoActivity;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.FragmentExchangeInfoActivity;
import com.pritania.activity.FragmentExchangeInfoUpdateActivity;
import com.pritania.activity.MyBackpackActivity;
import com.pritania.activity.PuzzleComposeActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.main.MainActivity;
import com.pritania.entity.SignResultBean;
import com.pritania.model.SignInModel;
import com.pritania.plugs.SignResultCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrawRecordsTest extends StandInTest {

    /** Each test gets a fresh stand-in on the same address (the app reads it when it starts). */
    @After
    public void freshBackend() {
        // Only the port is kept; stopping drops all users, orders and draws of the test that just
        // ran.
        int port = server.port();
        server.stop();
        server = BackendServer.start(port);
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity the app started next, built from the intent it passed. */
    private static <T extends Activity> T next(Class<T> cls) {
        // setup runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
    }

    private static Intent nextIntent(Class<?> cls) {
        Intent[] i = new Intent[1];
        // Each getNextStartedActivity call removes one intent, so intents for other classes
        // started before the wanted one are read and dropped.
        StartApp.idleUntil(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && i[0].getComponent().getClassName().equals(cls.getName()), 10000);
        return i[0];
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both when no fragment has the tag and when the fragment exists but has no
        // dialog.
        return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null ? (DialogFragment) f : null;
    }

    private static JsonObject post(String path, String json) {
        // Uses the token the app cached, so the request acts as the app's own user.
        return post(SpToken.getToken(), path, json);
    }

    private static JsonObject post(String token, String path, String json) {
        try {
            // Any failure, including an error status where getInputStream throws, surfaces as a
            // RuntimeException and fails the test.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Launches the app and signs in on that many days in a row through SignInModel (day 5 gives draws). */
    private static MainActivity signDays(int days) {
        // The token is set after launch, so sign-ins wait for a non-empty one.
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        for (int d = 1; d <= days; d++) {
            // The backend moves one day before every sign-in but the first, so the days are
            // consecutive.
            if (d > 1) server.advanceDays(1);
            int[] done = {0};
            SignInModel.getInstance().sign(main, new SignResultCallBack() {
                @Override
                public void onCallBack(SignResultBean data) { done[0] = 1; }

                @Override
                public void onError() { done[0] = 2; }
            });
            // done stays 0 until a callback runs; 1 is success and 2 is error, and the assertion
            // fails on error.
            StartApp.idleUntil(() -> done[0] != 0, 10000);
            assertEquals(1, done[0]);
        }
        return main;
    }

    /** Opens the app again on its home page and taps the entrance once the home page shows it. */
    private static void tapHomeEntrance(int id) {
        // A new MainActivity is built so the home page loads fresh data; when several
        // IndexFragments are present the last one found is used.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        IndexFragment index = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof IndexFragment) index = (IndexFragment) f;
        View entrance = index.requireView().findViewById(id);
        // The entrance appears only once the home data has loaded, so the tap waits for it to be
        // visible.
        StartApp.idleUntil(() -> entrance.getVisibility() == View.VISIBLE, 10000);
        tap(entrance);
    }

    @Test
    public void drawGivesPiecesTheCountDropsTheRecordListsThemAndNextRoundShows() {
        signDays(5);
        tapHomeEntrance(R.id.fi_draw_entrance);
        DrawLotteryActivity draw = next(DrawLotteryActivity.class);
        // Waits until the page shows one draw left before tapping the draw button.
        StartApp.idleUntil(() -> text(draw, R.id.adl_leave_times).equals("还剩1次抽奖机会"), 10000);
        // While draws remain, the next round's choice stays hidden.
        assertEquals(View.GONE, draw.findViewById(R.id.adl_open_next_btn_layout).getVisibility());
        tap(draw.findViewById(R.id.adl_draw_btn_layout));
        // The result dialog comes after the draw finishes, so this wait is longer than the others.
        StartApp.idleUntil(() -> dialog(draw, "simple_tip_dialog") != null, 15000);
        String result = ((TextView) dialog(draw, "simple_tip_dialog").getDialog().findViewById(R.id.tv_content)).getText().toString();
        StartApp.idleUntil(() -> text(draw, R.id.adl_leave_times).equals("还剩0次抽奖机会"), 10000);
        // The backend's draw count must agree with the page and be zero.
        assertEquals(0, post("user_exchange/getUserDrawCount", "{\"pid\":\"1\"}").getAsJsonObject("resultBody").get("count").getAsInt());
        // None left and no round running: the next round's choice (a ticket: videos only) shows.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.adl_open_next_btn_layout).getVisibility());
        assertEquals(View.GONE, draw.findViewById(R.id.adl_coin_btn).getVisibility());
        assertEquals("观看10次视频", text(draw, R.id.adl_watch_video_count_tv));
        // Closes the result dialog before the record list is opened.
        dialog(draw, "simple_tip_dialog").dismissAllowingStateLoss();
        tap(draw.findViewById(R.id.adl_draw_record));
        StartApp.idleUntil(() -> dialog(draw, "draw_record_dialog") != null, 10000);
        RecyclerView list = dialog(draw, "draw_record_dialog").getDialog().findViewById(R.id.ddr_list);
        idle(200);
        String rows = rows(list, R.id.idr_name);
        // The result lists the drawn piece numbers after the label, separated by the list mark;
        // each one must have its own record row.
        Matcher m = Pattern.compile("编号：([\\d、]+)").matcher(result);
        assertTrue(result, m.find());
        // The semicolon rows() adds after each row keeps piece 1 from matching a row for piece 10.
        for (String k : m.group(1).split("、")) assertTrue(rows, rows.contains("60福券碎片" + k + ";"));
        // The adapter count is compared, not the rows shown, since rows() sees only laid-out
        // children.
        assertEquals(post("user_exchange/getFragmentRecord", "{\"pid\":\"1\"}").getAsJsonObject("resultBody").getAsJsonArray("list").size(),
                list.getAdapter().getItemCount());
        // Restored by the system, the page comes back without the dialog, whose records are gone.
        assertEquals(null, dialog(restored(draw), "draw_record_dialog"));
    }

    @Test
    public void puzzlePageShowsTheNinePiecesHeldAndTheCountdown() {
        signDays(5);
        tapHomeEntrance(R.id.fi_fragment_entrance);
        PuzzleComposeActivity puzzle = next(PuzzleComposeActivity.class);
        RecyclerView grid = puzzle.findViewById(R.id.apc_puzzle_list);
        StartApp.idleUntil(() -> grid.getAdapter() != null, 10000);
        idle(200);
        // The grid always has nine cells, held or not.
        assertEquals(9, grid.getAdapter().getItemCount());
        JsonObject held = post("user_exchange/getExchangeFragment", "{\"pid\":\"1\"}").getAsJsonObject("resultBody").getAsJsonObject("fragments");
        for (int i = 0; i < 9; i++) {
            // The backend keys pieces by number from 1 to 9; a held piece shows x and its count,
            // any other the not-obtained label.
            int n = held.get(String.valueOf(i + 1)).getAsInt();
            assertEquals(n > 0 ? "x" + n : "未获得", ((TextView) grid.getChildAt(i).findViewById(R.id.ipc_count)).getText().toString());
        }
        assertEquals("剩余天数：6天", text(puzzle, R.id.apc_leave_time));
        assertEquals("获取其他碎片", text(puzzle, R.id.apc_bottom_btn));
    }

    /** Opens the platform picker, turns its wheel to the option and confirms. */
    private static void pick(Activity a, int option) {
        // Taps the platform row, turns the first NumberPicker found in the window to the option,
        // then confirms.
        tap(a.findViewById(R.id.cl_info_platform));
        NumberPicker wheel = find(a.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(option);
        tap(a.findViewById(R.id.tv_confirm));
    }

    private static <V extends View> V find(View v, Class<V> cls) {
        // Depth-first search that returns the first view of the class, the root included, or null.
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject ticketOrder() {
        JsonArray list = post("user_exchange/getNewExchangeList", "{\"type\":\"1\"}").getAsJsonObject("resultBody").getAsJsonArray("list");
        // No ticket exchange yet gives null; otherwise the first listed exchange's order is
        // fetched by id.
        if (list.size() == 0) return null;
        String id = list.get(0).getAsJsonObject().get("id").getAsString();
        return post("app/getFragmentOrder", "{\"id\":\"" + id + "\"}").getAsJsonObject("resultBody");
    }

    @Test
    public void ticketClaimSendsTheAccountAndTheEditScreenChangesIt() {
        // Six days of sign-ins, one more than the draw tests.
        MainActivity main = signDays(6);
        FragmentExchangeInfoActivity.launchFrom60(main);
        FragmentExchangeInfoActivity form = next(FragmentExchangeInfoActivity.class);
        assertEquals("60福券", text(form, R.id.tv_info_goods_name));
        ((CheckBox) form.findViewById(R.id.cb_info_agree)).setChecked(true);
        // The agree box is checked but the account is empty, so confirming only shows a toast and
        // the backend gets no order.
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        assertEquals("请输入账号信息", ShadowToast.getTextOfLatestToast());
        assertNull(ticketOrder());
        ((EditText) form.findViewById(R.id.et_exchange_info_user_account)).setText("pay@example.org");
        // Picker option 2 shows one platform name and is sent as type 3.
        pick(form, 2);
        assertEquals("支付宝", text(form, R.id.tv_exchange_info_platform));
        tap(form.findViewById(R.id.tv_exchange_info_confirm));
        StartApp.idleUntil(() -> StartApp.findDialog(form) != null, 10000);
        assertEquals("60福券兑换成功，福券将尽快发放到您的账户",
                ((TextView) StartApp.findDialog(form).getDialog().findViewById(R.id.tv_content)).getText().toString());
        JsonObject order = ticketOrder();
        assertEquals("pay@example.org", order.get("account").getAsString());
        assertEquals(3, order.get("type").getAsInt());
        // The page shows the order number the backend gave.
        assertEquals("兑换订单号：" + order.get("num").getAsString(), text(form, R.id.tv_info_order_num));

        FragmentExchangeInfoUpdateActivity.launch(main, order.get("id").getAsInt());
        FragmentExchangeInfoUpdateActivity edit = next(FragmentExchangeInfoUpdateActivity.class);
        EditText account = edit.findViewById(R.id.et_exchange_info_user_account);
        // The edit screen loads the saved order, so the account field fills in later.
        StartApp.idleUntil(() -> account.getText().toString().equals("pay@example.org"), 10000);
        assertEquals("支付宝", text(edit, R.id.tv_exchange_info_platform));
        // The spaces around the new account must be trimmed before it is sent.
        account.setText(" wx-2024 ");
        // Option 1 is sent as type 2.
        pick(edit, 1);
        tap(edit.findViewById(R.id.tv_exchange_info_confirm));
        // The edit screen closes itself once the change is saved.
        StartApp.idleUntil(edit::isFinishing, 10000);
        order = ticketOrder();
        assertEquals("wx-2024", order.get("account").getAsString());
        assertEquals(2, order.get("type").getAsInt());
    }

    /** The texts of one view id in each row the list shows. */
    private static String rows(RecyclerView list, int id) {
        // Reads only the rows laid out as children; rows without the id are skipped, and each text
        // ends with a semicolon.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) out.append(t.getText()).append(';');
        }
        return out.toString();
    }

    /** Opens the backpack from the Mine page as the user does. */
    private static MyBackpackActivity openBackpack() {
        // Tab index 2 of the main tab layout is the Mine page, where the bag entry is.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle(500);
        tap(main.findViewById(R.id.ll_my_bag));
        return next(MyBackpackActivity.class);
    }

    @Test
    public void backpackListsTheFragmentsHeldAndThenTheExpiredBatch() {
        signDays(5);
        MyBackpackActivity bag = openBackpack();
        RecyclerView list = bag.findViewById(R.id.rv_backpack);
        // Waits for the piece batch from the five days of signing to be listed.
        StartApp.idleUntil(() -> rows(list, R.id.imb_title).contains("60福券碎片;"), 10000);
        assertEquals(post("user_exchange/getKnapsackInfo", "{}").getAsJsonObject("resultBody").getAsJsonArray("list").size(),
                list.getAdapter().getItemCount());
        // Seven days later the batch has expired and moves to the second tab with its status text
        // shown, leaving the first tab empty.
        server.advanceDays(7);
        MyBackpackActivity later = openBackpack();
        RecyclerView list2 = later.findViewById(R.id.rv_backpack);
        ((TabLayout) later.findViewById(R.id.tab_backpack)).getTabAt(1).select();
        StartApp.idleUntil(() -> rows(list2, R.id.iotf_title).equals("60福券碎片;"), 10000);
        assertTrue(list2.getChildAt(0).findViewById(R.id.iotf_status_text).isShown());
        ((TabLayout) later.findViewById(R.id.tab_backpack)).getTabAt(0).select();
        idle(300);
        assertEquals("", rows(list2, R.id.imb_title));
        ((TabLayout) later.findViewById(R.id.tab_backpack)).getTabAt(1).select();
        idle(300);
        // Tapping the expired batch opens the puzzle page in its expired state, with the button to
        // exchange again.
        tap(list2.getChildAt(0));
        PuzzleComposeActivity expired = next(PuzzleComposeActivity.class);
        StartApp.idleUntil(() -> text(expired, R.id.apc_leave_time).equals("已过期"), 10000);
        assertEquals("再兑换一次", text(expired, R.id.apc_bottom_btn));
    }

    /** An exchange paid with videos, as the app's startNextOrder sends it; returns the order id. */
    private static int exchange(int pid) {
        // Asks for pid once, paid by videos, then takes the first listed exchange's id as the new
        // order.
        post("user_exchange/toNewWelfareExchange", "{\"pid\":\"" + pid + "\",\"doTask\":\"2\",\"type\":\"1\",\"num\":\"1\"}");
        return post("user_exchange/getNewExchangeList", "{}").getAsJsonObject("resultBody").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    /**
     * Wins the prize of pid 2 as users do: forty friends help on the round's last day (top rank), the
     * ended round's reward gives draws, the draws collect the nine pieces. Returns the id of the order won
     * (the round the pieces were first drawn for).
     */
    private static int winPrize() {
        // Up to three rounds, each with at most ten draws: the 30 draws of the error message.
        for (int round = 0; round < 3; round++) {
            String id = String.valueOf(exchange(2));
            // Two days pass before the friends help, and one more ends the round.
            server.advanceDays(2);
            for (int f = 0; f < 40; f++) {
                // An empty token logs in a new friend; the wxId differs per round and per friend,
                // so all forty are new users.
                String token = post("", "app/appLogin", "{\"wxId\":\"friend" + round + "-" + f + "\",\"type\":\"3\"}")
                        .getAsJsonObject("resultBody").get("token").getAsString();
                post(token, "user_exchange/newFriendHelp", "{\"id\":\"" + id + "\"}");
            }
            server.advanceDays(1);
            // Claiming the ended round's reward must report first place.
            assertEquals(1, post("user_exchange/receiveNew", "{\"id\":\"" + id + "\",\"type\":\"1\"}")
                    .getAsJsonObject("resultBody").get("ranking").getAsInt());
            for (int d = 0; d < 10; d++) {
                JsonObject r = post("user_exchange/drawFragment", "{\"pid\":\"2\"}").getAsJsonObject("resultBody");
                // Drawing stops early once the backend says the nine pieces made an exchange.
                if (r.get("exchange").getAsBoolean()) break;
            }
            for (JsonElement e : post("user_exchange/getNewExchangeList", "{}").getAsJsonObject("resultBody").getAsJsonArray("list")) {
                // Status 4 marks the order won by the draws.
                if (e.getAsJsonObject().get("status").getAsInt() == 4) return e.getAsJsonObject().get("id").getAsInt();
            }
        }
        throw new AssertionError("no prize in 30 draws");
    }

    @Test
    public void exchangeRecordsListTheExchangesByStatusAndEachOpensItsScreen() {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        // Three orders: one ended on pid 4, one won on pid 2, one still running on pid 3.
        int ended = exchange(4);
        int won = winPrize();
        int running = exchange(3);
        // The address is set on the backend so the order screen has one to load.
        server.setUser(SpToken.getToken(), 0, 0, "张三", "13800000000", "幸福路1号"); // saved on the web address book
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle(500);
        tap(main.findViewById(R.id.ll_mine_exchange_record));
        ExchangeRecordActivity records = next(ExchangeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_ranking);
        // The won prize is listed first, so the wait ends when its name leads the rows.
        StartApp.idleUntil(() -> rows(list, R.id.tv_goods_name).startsWith("蓝牙耳机;"), 10000);
        JsonArray all = post("user_exchange/getNewExchangeList", "{}").getAsJsonObject("resultBody").getAsJsonArray("list");
        assertEquals(all.size(), list.getAdapter().getItemCount());
        // The prize to confirm comes first; each row shows its status and opens the screen it leads to.
        int[] ids = {won, running, ended};
        String[] names = {"蓝牙耳机", "充电宝", "智能手环"};
        int[] icons = {R.mipmap.list_confirm, R.mipmap.list_doing, R.mipmap.ic_goods_status_result};
        for (int i = 0; i < 3; i++) {
            View row = null;
            // Scanning from the bottom up leaves row set to the topmost row with the name.
            for (int r = list.getChildCount() - 1; r >= 0; r--) {
                if (((TextView) list.getChildAt(r).findViewById(R.id.tv_goods_name)).getText().toString().equals(names[i])) row = list.getChildAt(r);
            }
            // The status icon is checked by the resource id its background drawable was made from.
            assertEquals(icons[i], shadowOf(row.findViewById(R.id.iv_goods_status).getBackground()).getCreatedFromResId());
            tap(row);
            // The won order opens DrawOrderInfoActivity with the id extra; the others open
            // RankingActivity with KEY_ID.
            Intent opened = nextIntent(i == 0 ? DrawOrderInfoActivity.class : RankingActivity.class);
            assertEquals(ids[i], opened.getIntExtra(i == 0 ? "id" : RankingActivity.KEY_ID, -1));
            if (i == 0) {
                DrawOrderInfoActivity order = Robolectric.buildActivity(DrawOrderInfoActivity.class, opened).setup().get();
                StartApp.idleUntil(() -> text(order, R.id.tv_address_user).equals("张三  13800000000"), 10000);
                assertEquals("蓝牙耳机", text(order, R.id.tv_goods_name));
                // The order screen shows the same session text as its row.
                assertEquals(((TextView) row.findViewById(R.id.tv_good_session)).getText().toString(), text(order, R.id.tv_goods_session));
                tap(order.findViewById(R.id.tv_confirm_order));
                // Confirming the order closes its screen.
                StartApp.idleUntil(order::isFinishing, 10000);
                // Confirmed: the list reloads on the order's event and shows the prize on its way.
                StartApp.idleUntil(() -> shadowOf(list.getChildAt(0).findViewById(R.id.iv_goods_status).getBackground())
                        .getCreatedFromResId() == R.mipmap.list_delivering, 10000);
            }
        }
    }

    /** Opens the draw page of pid 3 (a product, type 1) once its round has ended: the next round's choice shows. */
    private static DrawLotteryActivity nextRoundOfAnEndedOrder(MainActivity main) {
        int id = exchange(3);
        // Four days after the exchange its round has ended, so the draw page offers the next
        // round.
        server.advanceDays(4);
        DrawLotteryActivity.launch(main, 3, id, 1, 0);
        DrawLotteryActivity draw = next(DrawLotteryActivity.class);
        // Waits for both the next round choice and the coin price to load.
        StartApp.idleUntil(() -> draw.findViewById(R.id.adl_open_next_btn_layout).getVisibility() == View.VISIBLE
                && text(draw, R.id.adl_coin_count_tv).equals("8000金币"), 10000);
        return draw;
    }

    @Test
    public void aVideoThatFailsToLoadCountsNothingAndAWatchedOneCountsOne() {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        DrawLotteryActivity draw = nextRoundOfAnEndedOrder(main);
        assertEquals("观看10次视频", text(draw, R.id.adl_watch_video_count_tv));
        StandInAds.noFill = 2; // neither the video nor the interstitial in its place has an ad
        tap(draw.findViewById(R.id.adl_watch_video_btn));
        StartApp.idleUntil(() -> "亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A failed load leaves the count of videos to watch unchanged.
        assertEquals("观看10次视频", text(draw, R.id.adl_watch_video_count_tv));
        tap(draw.findViewById(R.id.adl_watch_video_btn));
        // The next tap loads a video, and watching it lowers the count by one.
        StartApp.idleUntil(() -> text(draw, R.id.adl_watch_video_count_tv).equals("观看9次视频"), 10000);
    }

    @Test
    public void aVideoExchangeAsksForTenVideosAgain() {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        DrawLotteryActivity draw = nextRoundOfAnEndedOrder(main);
        // Each of ten taps lowers the count, from nine down to one, and the last turns the label
        // into the exchange button.
        for (int left = 9; left >= 0; left--) {
            String label = left == 0 ? "立即兑换" : "观看" + left + "次视频";
            tap(draw.findViewById(R.id.adl_watch_video_btn));
            StartApp.idleUntil(() -> text(draw, R.id.adl_watch_video_count_tv).equals(label), 10000);
        }
        // The eleventh tap exchanges, shows a dialog and asks for ten videos again.
        tap(draw.findViewById(R.id.adl_watch_video_btn));
        StartApp.idleUntil(() -> StartApp.findDialog(draw) != null, 10000);
        assertEquals("观看10次视频", text(draw, R.id.adl_watch_video_count_tv));
    }

    @Test
    public void theTicketFormIsOpenedForItsResultInTheCallersTask() {
        MainActivity main = StartApp.launchToMain();
        FragmentExchangeInfoActivity.launchFrom60(main);
        // The form is started for a result with request code 1000 and without
        // FLAG_ACTIVITY_NEW_TASK, so it stays in the caller's task.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void thePlatformRowOfAnOrderThatFailedToLoadDoesNothing() {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        // Order 999 is not on the backend, so the screen only shows a not-found toast.
        FragmentExchangeInfoUpdateActivity.launch(main, 999);
        FragmentExchangeInfoUpdateActivity edit = next(FragmentExchangeInfoUpdateActivity.class);
        StartApp.idleUntil(() -> "未找到该记录".equals(ShadowToast.getTextOfLatestToast()), 10000);
        tap(edit.findViewById(R.id.cl_info_platform));
        // No order was loaded, so the platform tap opens no picker and the screen stays open.
        assertEquals(null, find(edit.getWindow().getDecorView(), NumberPicker.class));
        assertTrue(!edit.isFinishing());
    }
}
