package com.pritania;

import static org.junit.Assert.assertEquals;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private static BackendServer server;

    @BeforeClass
    public static void backend() {
        server = StartApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Taps a view clear of FastClickUtil's 500 ms window. */
    private static void tap(View v) {
        try { Thread.sleep(520); } catch (InterruptedException e) { throw new RuntimeException(e); }
        v.performClick();
        idle(200);
    }

    static JsonObject post(String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Another user's phone: logs in on the stand-in and returns its token. */
    private static String otherUser(String name) {
        return post("app/appLogin", null, "{\"wxId\":\"" + name + "\",\"name\":\"" + name + "\",\"type\":\"3\"}")
                .getAsJsonObject("resultBody").get("token").getAsString();
    }

    private static JsonObject queue(String token, int id) {
        return post("user_exchange/getNewExchangeById", token, "{\"id\":\"" + id + "\"}").getAsJsonObject("resultBody");
    }

    /** Launches the app and joins the queue of product pid through the sign-in's video exchange (toRanking). */
    private static MainActivity launchAndJoin(int... pids) {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        for (int pid : pids) {
            boolean[] made = new boolean[1];
            SignInModel.getInstance().toRanking(main, String.valueOf(pid), "1", "acct", "1", 2, new NormalCallBack() {
                @Override public void onCallBack(String data) { made[0] = true; }
                @Override public void onError() { }
            });
            StartApp.idleUntil(() -> made[0], 5000);
        }
        return main;
    }

    /** Opens the exchange records and taps the row at position, which opens its ranking page. */
    private static RankingActivity openFromRecords(int position) {
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv_ranking);
        StartApp.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 5000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next;
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!next.getComponent().getClassName().equals(RankingActivity.class.getName()));
        RankingActivity page = Robolectric.buildActivity(RankingActivity.class, next).setup().get();
        StartApp.idleUntil(() -> !text(page, R.id.tv_my_rank_num).isEmpty(), 5000);
        idle(1100);
        return page;
    }

    private static int id(RankingActivity page) {
        return page.getIntent().getIntExtra(RankingActivity.KEY_ID, -1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(FragmentActivity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int myCount(RankingActivity page) {
        return Integer.parseInt(text(page, R.id.tv_my_rank_count));
    }

    /** The newest dialog showing in the activity, waited for. */
    private static DialogFragment dialog(FragmentActivity a, String contains) {
        DialogFragment[] found = new DialogFragment[1];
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
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void pageShowsRowsPlaceCountdownAndGuideRunsToItsEnd() {
        launchAndJoin(2);
        RankingActivity page = openFromRecords(0);
        JsonObject q = queue(SpToken.getToken(), id(page));
        // the podium, the rows below it, my place and the countdown
        JsonObject first = q.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(first.get("name").getAsString(), text(page, R.id.tv_first_name));
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rv_ranking)).getAdapter().getItemCount());
        assertEquals(q.getAsJsonObject("jumpInfo").get("position").getAsString(), text(page, R.id.tv_my_rank_num));
        int left = q.get("countDown").getAsInt() / 1000;
        String[] hms = text(page, R.id.tv_rank_alert_time).split(":");
        int shown = Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
        assertTrue(shown <= left && shown > left - 5);
        assertEquals("本轮剩余次数：3", text(page, R.id.tv_ranking_take_count));
        // the five-step guide: four "know it" buttons, then a tap on the last bubble
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        for (int step = 1; step <= 4; step++) decor.findViewById(R.id.gvr_know_it).performClick();
        for (int i = 0; i < decor.getChildCount(); i++) System.out.println("child " + decor.getChildAt(i));
        System.out.println("g " + com.pritania.util.guide.rank.RankGuideUtil.guide1 + com.pritania.util.guide.rank.RankGuideUtil.guide2 + com.pritania.util.guide.rank.RankGuideUtil.guide5);
        ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0).performClick();
        System.out.println("g " + com.pritania.util.guide.rank.RankGuideUtil.guide5);
        assertTrue(SpGuide.isRankGuideUsed(page));
        // its end makes one free jump
        StartApp.idleUntil(() -> myCount(page) > 0, 5000);
        assertEquals(2, queue(SpToken.getToken(), id(page)).get("takeCount").getAsInt());
        assertEquals("本轮剩余次数：2", text(page, R.id.tv_ranking_take_count));
    }
}
