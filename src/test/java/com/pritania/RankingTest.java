/*
 * Robolectric tests of the ranking-queue page: joining a product's queue, opening its page from
 * the exchange records, the guide, jumps, the sprint card, friend help through copied share text,
 * and the payout at the period's end. Setup mixes the app's own models, such as
 * SignInModel.toRanking and ActiveModel, with direct calls to the backend server through post.
 * otherUser logs in separate tokens to act as other phones, and server.advanceDays moves the
 * server's clock. openFromRecords keeps the page's controller in pageShown so a test can end the
 * page's lifecycle, and dialog polls for a showing dialog by its text. Most assertions compare the
 * page with what queue reports.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.activity.ExchangeRecordActivity;
import com.pritania.activity.RankingActivity;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.core.main.MainActivity;
import com.pritania.model.ActiveModel;
import com.pritania.model.SignInModel;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest extends StandInTest {

    /**
     * Posts JSON under an optional token; checked exceptions are wrapped in RuntimeException so
     * loops and helpers can call it without throws clauses.
     */
    private static JsonObject post(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // A null token sends no token header, as for the login request.
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Another user's phone: logs in on the stand-in and returns its token. */
    private static String otherUser(String name) {
        // The same name serves as both wxId and name; callers append System.nanoTime so each call
        // creates a new user and returns that user's token.
        return post("app/appLogin", null, "{\"wxId\":\"" + name + "\",\"name\":\"" + name + "\",\"type\":\"3\"}")
                .getAsJsonObject("resultBody").get("token").getAsString();
    }

    private static JsonObject queue(String token, int id) {
        // The id is sent as a JSON string; the returned resultBody carries list, jumpInfo,
        // countDown and takeCount, which the tests read.
        return post("user_exchange/getNewExchangeById", token, "{\"id\":\"" + id + "\"}").getAsJsonObject("resultBody");
    }

    /** Launches the app and joins the queue of product pid through the sign-in's video exchange (toRanking). */
    private static void launchAndJoin(int... pids) {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        for (int pid : pids) {
            // A one-element array lets the anonymous callback set a flag that the polling lambda
            // can read.
            boolean[] made = new boolean[1];
            // Joins the queue of each product id in turn; the pid goes in as a string, and the
            // following arguments are fixed for every join.
            SignInModel.getInstance().toRanking(main, String.valueOf(pid), "1", "acct", "1", 2, new NormalCallBack() {
                @Override public void onCallBack(String data) { made[0] = true; }
                // On error the flag stays false, so the wait below runs to its 5000 ms limit.
                @Override public void onError() { }
            });
            // Each join is awaited before the next starts, so queues are joined in the order
            // given.
            StartApp.idleUntil(() -> made[0], 5000);
        }
    }

    /** The ranking page openFromRecords opened last. */
    private static ActivityController<RankingActivity> pageShown;

    /** Opens the exchange records and taps the row at position, which opens its ranking page. */
    private static RankingActivity openFromRecords(int position) {
        // A fresh records activity is built on each call, so it lists the records as they are at
        // that moment.
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv_ranking);
        // Waits until the row at the given position is laid out, since
        // findViewHolderForAdapterPosition returns null before then.
        StartApp.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 5000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next;
        // Tapping the row may start other activities as well, so started intents are drained until
        // one targets RankingActivity.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(RankingActivity.class.getName()));
        // Keeps the controller so a test can pause, stop and destroy this page later.
        pageShown = Robolectric.buildActivity(RankingActivity.class, next).setup();
        RankingActivity page = pageShown.get();
        // The rank number fills in only after the queue data loads, so a non-empty rank marks a
        // loaded page.
        StartApp.idleUntil(() -> !text(page, R.id.tv_my_rank_num).isEmpty(), 5000);
        // Idles about one more second so delayed work posted after the load runs before the page
        // is inspected.
        idle(1100);
        return page;
    }

    private static int id(RankingActivity page) {
        // Gives -1 when the intent has no KEY_ID extra.
        return page.getIntent().getIntExtra(RankingActivity.KEY_ID, -1);
    }

    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int myCount(RankingActivity page) {
        // Reads the page's jump count as an int; text that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(text(page, R.id.tv_my_rank_count));
    }

    /** A showing dialog of the activity whose texts hold the given text, waited for. */
    private static DialogFragment dialog(FragmentActivity a, String contains) {
        DialogFragment[] found = new DialogFragment[1];
        // Polls for up to 8000 ms over every fragment; a DialogFragment qualifies only if its
        // dialog exists, is showing and its texts contain the given text, and the last match wins.
        StartApp.idleUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()
                        && allText(((DialogFragment) f).getDialog().getWindow().getDecorView()).contains(contains)) found[0] = (DialogFragment) f;
            }
            return found[0] != null;
        }, 8000);
        return found[0];
    }

    private static String allText(View v) {
        // A TextView contributes its text plus a "|" separator, so texts from neighbouring views
        // do not run together, for example "a|b|"; the children of a TextView are not visited.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void pageShowsRowsPlaceCountdownAndGuideRunsToItsEnd() {
        // Product 2's queue is joined first, so the records list it at position 0.
        launchAndJoin(2);
        RankingActivity page = openFromRecords(0);
        JsonObject q = queue(SpToken.getToken(), id(page));
        // the podium, the rows below it, my place and the countdown
        JsonObject first = q.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(first.get("name").getAsString(), text(page, R.id.tv_first_name));
        // The row list below the podium must hold seven items.
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rv_ranking)).getAdapter().getItemCount());
        assertEquals(q.getAsJsonObject("jumpInfo").get("position").getAsString(), text(page, R.id.tv_my_rank_num));
        // countDown arrives in milliseconds, so it is divided by 1000 to get seconds.
        int left = q.get("countDown").getAsInt() / 1000;
        String[] hms = text(page, R.id.tv_rank_alert_time).split(":");
        // The shown H:M:S becomes seconds, for example 01:02:03 → 3600 + 120 + 3 = 3723; a 30 s
        // tolerance covers the time between render and fetch.
        int shown = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        assertTrue(shown + " vs " + left, Math.abs(shown - left) < 30);
        assertEquals("本轮剩余次数：3", text(page, R.id.tv_ranking_take_count));
        // the five-step guide: four "know it" buttons, then a tap on the last bubble
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        // Each of the four taps on gvr_know_it advances the guide by one step.
        for (int step = 1; step <= 4; step++) decor.findViewById(R.id.gvr_know_it).performClick();
        ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).performClick();
        assertTrue(SpGuide.isRankGuideUsed(page));
        // its end makes one free jump
        StartApp.idleUntil(() -> myCount(page) > 0, 5000);
        assertEquals(2, queue(SpToken.getToken(), id(page)).get("takeCount").getAsInt());
        assertEquals("本轮剩余次数：2", text(page, R.id.tv_ranking_take_count));
    }

    @Test
    public void jumpsByVideoThenByActivityAndSprintCardMoveTheUserUp() {
        launchAndJoin(3);
        String token = SpToken.getToken();
        post("snapUpNew/takeDrawNew", token, "{\"id\":\"0\"}");            // a sprint card from the flash sale
        // Gives the user activity points on the server; getUserActivity then refreshes the app's
        // copy before the page opens.
        post("app/addActivity", token, "{\"activity\":\"2\",\"type\":\"1\"}");
        ActiveModel.getInstance().getUserActivity();
        RankingActivity page = openFromRecords(0);
        View rush = page.findViewById(R.id.cl_rank_rush);
        // three free jumps, each after a reward video
        for (int n = 1; n <= 3; n++) {
            int before = myCount(page);
            tap(rush);
            // Each tap on the rush button must raise the page's count, and the page must agree
            // with the server's jumpInfo.count.
            StartApp.idleUntil(() -> myCount(page) > before, 5000);
            assertEquals(myCount(page), queue(token, id(page)).getAsJsonObject("jumpInfo").get("count").getAsInt());
        }
        // Once the three free jumps are used, the label switches to the activity-exchange text,
        // with 5 in parentheses.
        assertEquals("1活跃度兑换1层（5）", text(page, R.id.tv_ranking_take_count));
        // free jumps used up: one activity buys the next
        int before = myCount(page);
        tap(rush);
        StartApp.idleUntil(() -> myCount(page) > before, 5000);
        // The fourth jump spends one activity point, leaving 1 on the server, and the number in
        // the label drops from 5 to 4.
        assertEquals(1, post("app/getUserActivity", token, "{}").getAsJsonObject("resultBody").get("activity").getAsInt());
        assertEquals("1活跃度兑换1层（4）", text(page, R.id.tv_ranking_take_count));
        // the sprint card: confirm, video, animation, then 20-50 floors and the result dialog
        int shown = myCount(page);
        // The sprint card starts from cl_my_rank_rush; its confirm dialog must be accepted, and
        // the result dialog is awaited before the server is read.
        tap(page.findViewById(R.id.cl_my_rank_rush));
        tap(dialog(page, "确定使用冲刺卡吗").getDialog().findViewById(R.id.ll_ok));
        dialog(page, "冲刺成功");
        JsonObject q = queue(token, id(page));
        // The gain is the server's count minus the count shown before the sprint; it must lie
        // between 20 and 50 inclusive.
        int gained = q.getAsJsonObject("jumpInfo").get("count").getAsInt() - shown;
        assertTrue(gained >= 20 && gained <= 50);
        assertEquals(shown + gained, myCount(page));
        assertEquals(q.getAsJsonObject("jumpInfo").get("position").getAsString(), text(page, R.id.tv_my_rank_num));
        // After use, the sprint card record for this queue must report status 2.
        assertEquals(2, post("user_exchange/getSprintCardRecord", token, "{\"id\":\"" + id(page) + "\"}")
                .getAsJsonObject("resultBody").get("status").getAsInt());
    }

    /** Puts the text on the clipboard and opens the app's main screen, as a user back from a chat would. */
    private static MainActivity openWithClipboard(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("share", text));
        // A fresh main activity is built each time, so each one meets the copied text when it is
        // created.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void friendHelpFromACopiedShareTextReachesTheOwnersHelpList() {
        // the owner, on another phone, joins a queue that is now in its last 24 hours
        String owner = otherUser("owner" + System.nanoTime());
        // The owner joins a queue directly on the server, and the first entry of the owner's
        // exchange list gives its id.
        post("app/toNewRanking", owner, "{\"fragmentId\":\"5\",\"account\":\"a\",\"doTask\":\"2\"}");
        int id = post("user_exchange/getNewExchangeList", owner, "{}").getAsJsonObject("resultBody")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        // Advancing the server two days puts the queue in the window where help is accepted.
        server.advanceDays(2);
        // the helper opens the app with the owner's share text copied
        StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        // The helper is this device's logged-in user; that user's name must later appear in the
        // owner's help list.
        String helper = SpUser.getUserInfo().getName();
        // Util.getHelpStr builds the share text for the queue id that the main screen detects.
        MainActivity main = openWithClipboard(Util.getHelpStr(id));
        tap(dialog(main, "正在冲刺排名").getDialog().findViewById(R.id.ll_ok));
        dialog(main, "谢谢您为我助力");
        JsonObject helps = post("user_exchange/helpList", owner, "{\"id\":\"" + id + "\"}").getAsJsonObject("resultBody");
        assertEquals(helper, helps.getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());
        // a second help the same day is refused by the stand-in, and its message is shown
        MainActivity again = openWithClipboard(Util.getHelpStr(id));
        tap(dialog(again, "正在冲刺排名").getDialog().findViewById(R.id.ll_ok));
        dialog(again, "今天已经为他助力过了");
        // the owner's page: the help list names the helper
        SpToken.saveToken(owner);
        RankingActivity page = openFromRecords(0);
        tap(page.findViewById(R.id.ar_help_list_entrance));
        DialogFragment list = dialog(page, "已获得助力1次");
        assertTrue(allText(list.getDialog().getWindow().getDecorView()).contains(helper));
    }

    @Test
    public void periodEndPaysCoinsOutsideTheTopTenAndOpensDrawsInsideIt() {
        launchAndJoin(6, 7);
        String token = SpToken.getToken();
        // The first list entry is product 6's queue, which gets the friends' help; position 1 in
        // the records is the other queue.
        int top = post("user_exchange/getNewExchangeList", token, "{}").getAsJsonObject("resultBody")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt();
        server.advanceDays(2);
        // Thirty fresh users each help the top queue once, giving the 150 floors noted below, 5
        // per help.
        for (int n = 0; n < 30; n++) post("user_exchange/newFriendHelp", otherUser("fan" + n + System.nanoTime()), "{\"id\":\"" + top + "\"}");
        // One more day ends the period, so opening each page settles it.
        server.advanceDays(1);
        // no floors: rank 13, coins for the period
        double coins = SpScore.getScore();
        RankingActivity last = openFromRecords(1);
        dialog(last, "本场次已结束");
        // Opening the unhelped queue pays 100 coins, both in the app's local score and on the
        // server; 0.001 is the double tolerance.
        assertEquals(coins + 100, SpScore.getScore(), 0.001);
        assertEquals(coins + 100, post("app/getIntegralInfo", token, "{}").getAsJsonObject("resultBody").get("integral").getAsDouble(), 0.001);
        // 150 floors from friends: a top-ten place, its draws and the draw entrance
        RankingActivity won = openFromRecords(0);
        int rank = Integer.parseInt(text(won, R.id.tv_my_rank_num));
        assertTrue(rank <= 10);
        // Draws equal 11 minus the rank, for example 8 for rank 3 and 1 for rank 10.
        dialog(won, "获得" + (11 - rank) + "次抽奖机会");
        assertEquals(View.VISIBLE, won.findViewById(R.id.ar_draw_entrance).getVisibility());
    }

    @Test
    public void ownCopiedShareTextIsRefusedAsSelfHelp() {
        launchAndJoin(8);
        RankingActivity page = openFromRecords(0);
        // The help button opens the copy dialog; confirming it puts this queue's share text on the
        // clipboard.
        tap(page.findViewById(R.id.tv_onclick_help));
        tap(dialog(page, "复制口令").getDialog().findViewById(R.id.ll_ok));
        String copied = Util.getCopy(page);
        assertEquals(Util.getHelpStr(id(page)), copied);
        MainActivity main = openWithClipboard(copied);
        StartApp.idleUntil(() -> "不可以自己给自己助力哦".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the self-help refusal the clipboard must be empty, and the server must record no
        // help.
        assertEquals("", Util.getCopy(main));
        assertEquals(0, post("user_exchange/helpList", SpToken.getToken(), "{\"id\":\"" + id(page) + "\"}")
                .getAsJsonObject("resultBody").get("count").getAsInt());
        // The main screen's own requests land here, not in the next test.
        long settled = System.currentTimeMillis() + 2000;
        // Idles until two seconds of wall-clock time have passed, with a 5000 ms limit on the
        // wait.
        StartApp.idleUntil(() -> System.currentTimeMillis() > settled, 5000);
    }

    @Test
    public void leavingThePageDuringTheGuideShowsNoLaterStepAndLeavesItToShowAgain() {
        launchAndJoin(2);
        RankingActivity page = openFromRecords(0);
        View decor = page.getWindow().getDecorView();
        decor.findViewById(R.id.gvr_know_it).performClick(); // step 2 of 5
        // Ends the page through its saved controller while the guide is on step 2.
        pageShown.pause().stop().destroy();
        // The destroyed page's decor must no longer hold the guide's button, so no later step
        // shows.
        assertEquals(null, decor.findViewById(R.id.gvr_know_it));
        // The guide is not marked used, so it shows again the next time the page opens.
        assertFalse(SpGuide.isRankGuideUsed(page));
    }
}
