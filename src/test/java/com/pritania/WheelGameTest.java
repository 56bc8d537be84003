/*
 * Robolectric tests cover the Mine page's lucky-wheel task and the one-stroke game lobby, checking
 * both the screen and the backend balances. Tests launch to MainActivity, open the Mine tab,
 * follow the started-activity intents into the wheel or the lobby and build those activities by
 * hand, then answer each reward dialog, matched by its text, through answer. balances reads coins
 * and activity from the backend with the app's token, so each payout is found by comparing before
 * and after. The last test hooks MediaPlayer creation to check the lobby's player once the lobby
 * is left.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.activity.SelectLevelActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.main.MainActivity;
import com.pritania.fragment.MineFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WheelGameTest extends StandInTest {

    private static MineFragment openMine(MainActivity main) {
        // balances sends the token, so it must exist before any reading.
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        idle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
        }
        throw new AssertionError("no MineFragment");
    }

    /** Taps a view, clear of FastClickUtil's 500 ms window for the same id. */
    private static void tap(View root, int id) {
        // Goes through StandInTest.tap, which sleeps past the wall-clock click window, so repeated
        // taps on the same id each register.
        tap(root.findViewById(id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The newest showing dialog of the activity or its pages, null if none. */
    private static DialogFragment dialog(FragmentActivity a) {
        return dialog(a.getSupportFragmentManager());
    }

    /**
     * Recurses into each added fragment's child manager, and later matches overwrite earlier ones:
     * the last showing dialog in fragment order wins, and a nested one wins over its parent.
     */
    private static DialogFragment dialog(FragmentManager fm) {
        DialogFragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) found = (DialogFragment) f;
            // The isAdded check keeps unattached fragments out, since getChildFragmentManager
            // throws for a fragment without a host.
            if (f.isAdded() && dialog(f.getChildFragmentManager()) != null) found = dialog(f.getChildFragmentManager());
        }
        return found;
    }

    private static String dialogText(DialogFragment d) {
        return ((TextView) d.getDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Waits for a dialog with this text, then taps its button (ll_ok) or its close mark. */
    private static void answer(FragmentActivity a, String content, int button) {
        StartApp.idleUntil(() -> dialog(a) != null && dialogText(dialog(a)).equals(content), 10000);
        // Dialog views sit in the dialog's own window, not the activity's, so the tap searches
        // that window's decor.
        tap(dialog(a).getDialog().getWindow().getDecorView(), button);
    }

    /** The stand-in's [coins, activity] for the app's token. */
    private static int[] balances() {
        // Index 0 holds coins (integral) and index 1 holds activity, both from the reply's
        // resultBody.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "app/getIntegralInfo").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("token", SpToken.getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            JsonObject b = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("resultBody");
            return new int[]{b.get("integral").getAsInt(), b.get("activity").getAsInt()};
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void spinsPayTheirSectorRunOutGainOneByVideoAndTheThirdCompletesTheMineTask() {
        MainActivity main = StartApp.launchToMain();
        MineFragment mine = openMine(main);
        View m = mine.requireView();
        // A fresh app: 0 of 3 spins done, and the wheel shows three spins left.
        assertEquals("转三次转盘（0/3）", text(m, R.id.tv_get_active));
        tap(m, R.id.rl_sign_times);
        LuckyWheelActivity wheel = started(main, LuckyWheelActivity.class);
        View w = wheel.getWindow().getDecorView();
        assertEquals("剩余次数：3", text(w, R.id.tv_times));
        // Spins 1 to 3 use the free spins, so after spin 2 the left count is 3 - 2 = 1; spin 4 has
        // none and first earns one by video, ending again at 0.
        for (int spin = 1; spin <= 4; spin++) {
            int[] before = balances();
            tap(w, R.id.ll_go);
            if (spin == 4) { // none left: a video adds one, and its dialog spins at once
                answer(wheel, "次数不足，赶紧赚次数吧", R.id.ll_ok);
                StartApp.idleUntil(() -> text(w, R.id.tv_times).equals("剩余次数：1"), 10000);
                answer(wheel, "次数+1", R.id.ll_ok);
            }
            String left = "剩余次数：" + (spin == 4 ? 0 : 3 - spin);
            StartApp.idleUntil(() -> text(w, R.id.tv_times).equals(left), 60000);
            // Payouts arrive asynchronously, so this waits until either balance moves.
            StartApp.idleUntil(() -> balances()[0] != before[0] || balances()[1] != before[1], 10000);
            int coins = balances()[0] - before[0];
            if (balances()[1] - before[1] == 8) { // sector 6: activity +8, and a video gives +1
                assertEquals(0, coins);
                answer(wheel, "活跃度+8", R.id.ll_ok);
                // Activity total of 9 is the sector's 8 plus the video's 1.
                StartApp.idleUntil(() -> balances()[1] == before[1] + 9, 10000);
                answer(wheel, "活跃度+1", R.id.iv_close);
            } else { // sectors 3/5/8: 100/188/288 coins, and a video pays twice as much again
                assertTrue(coins == 100 || coins == 188 || coins == 288);
                answer(wheel, "恭喜获得" + coins + "金币", R.id.ll_ok);
                // Coins total three times the sector: the first payment plus the video's double,
                // so 100 becomes 100 + 200 = 300.
                StartApp.idleUntil(() -> balances()[0] == before[0] + 3 * coins, 10000);
                answer(wheel, "恭喜获得" + 2 * coins + "金币", R.id.iv_close);
            }
            // The task counter caps at 3, so spin 4 still shows 3/3.
            assertEquals("转三次转盘（" + Math.min(spin, 3) + "/3）", text(m, R.id.tv_get_active));
        }
        int[] now = balances();
        // The Mine page's figures must match the backend after every spin.
        assertEquals(String.valueOf(now[0]), text(m, R.id.tv_score));
        assertEquals(String.valueOf(now[1]), text(m, R.id.tv_active));
        // Back on the Mine page, the finished task pays the 300 coins it shows, once.
        assertEquals("300金币", text(m, R.id.tv_sign_times_desc) + text(m, R.id.tv_sign_times_desc2));
        wheel.finish();
        tap(m, R.id.rl_sign_times);
        // Closing the reward dialog must leave the balance exactly 300 higher.
        answer(main, "恭喜获得300金币", R.id.iv_close);
        assertEquals(now[0] + 300, balances()[0]);
        // A second tap shows the already-claimed dialog at once, read without waiting.
        tap(m, R.id.rl_sign_times);
        assertEquals("任务奖励已领取，明天再来哦~", dialogText(dialog(main)));
    }

    @Test
    public void lobbyShowsEnergyStartsLevelsAndTheEnergyDialogGrantsFiveUpToThreeTimes() {
        MainActivity main = StartApp.launchToMain();
        Banner banner = openMine(main).requireView().findViewById(R.id.banner);
        banner.setCurrentItem(3, false); // the looping banner's page 3 is slide 2, the one-stroke game
        idle(500);
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(3).itemView.performClick();
        // Clicks the item view at adapter position 3 inside ViewPager2's inner RecyclerView, its
        // first child; the started intent is popped here.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OneLineActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept so the lobby can be paused and resumed around the level screen.
        ActivityController<OneLineActivity> shown = Robolectric.buildActivity(OneLineActivity.class, open).setup();
        OneLineActivity lobby = shown.get();
        View v = lobby.getWindow().getDecorView();
        // A new user starts with 5 energy.
        assertEquals("5", text(v, R.id.tv_energy));
        tap(v, R.id.btPrimary);
        SelectLevelActivity levels = started(lobby, SelectLevelActivity.class);
        assertEquals("选择关卡", text(levels.getWindow().getDecorView(), R.id.tv_title_name));
        shown.pause();
        // The game (absent from the tree) spends the day's five energy; back returns to the lobby.
        for (int i = 0; i < 5; i++) UserInfo.subGameEnergy(SpUser.getUserInfo().getId());
        Toolbar bar = levels.findViewById(R.id.toolbar);
        // Clicking the toolbar's ImageButton must finish the level screen.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(levels.isFinishing());
        // On resume the lobby shows the spent energy, 0.
        shown.resume();
        assertEquals("0", text(v, R.id.tv_energy));
        tap(v, R.id.btPrimary);
        // With no energy, the ok button grants the first 5 and no level screen opens.
        answer(lobby, "体力值不足，领取体力后才能开始闯关哦~", R.id.ll_ok);
        assertEquals(null, shadowOf(lobby).getNextStartedActivity());
        StartApp.idleUntil(() -> text(v, R.id.tv_energy).equals("5"), 10000);
        // Grants 2 to 4 expect 10, 15 and then still 15, because min(4, 3) * 5 = 15, with the
        // daily-limit toast on the fourth.
        for (int grant = 2; grant <= 4; grant++) {
            tap(v, R.id.rl_energy);
            answer(lobby, "领取可获得5体力值（每日上限3次）", R.id.ll_ok);
            String energy = String.valueOf(Math.min(grant, 3) * 5);
            if (grant == 4) StartApp.idleUntil(() -> "今日获得体力已达上限".equals(ShadowToast.getTextOfLatestToast()), 10000);
            StartApp.idleUntil(() -> text(v, R.id.tv_energy).equals(energy), 10000);
        }
    }

    @Test
    public void leavingTheLobbyReleasesItsMusicPlayer() {
        // Every source gets empty media info, so the shadow player accepts whatever the lobby
        // sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MediaPlayer[] music = new MediaPlayer[1];
        // Remembers the last MediaPlayer created, which is expected to be the lobby's music.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
        StartApp.launchToMain();
        // Built without an intent, right after the launch.
        ActivityController<OneLineActivity> shown = Robolectric.buildActivity(OneLineActivity.class).setup();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music[0]).getState());
        tap(shown.get().getWindow().getDecorView(), R.id.img_out);
        assertTrue(shown.get().isFinishing());
        // The rest of the lifecycle must run before the check; END is the state a MediaPlayer
        // enters after release().
        shown.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music[0]).getState());
    }
}
