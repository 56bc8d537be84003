/*
 * Robolectric tests drive the app's daily sign-in flow from start to finish against the backend
 * server from the base class, checking dialog texts on screen and then the backend's own counts.
 * Each test launches or reopens MainActivity and moves the backend's day with server.advanceDays.
 * It waits for the expected DialogFragment with await, presses buttons through press so the reward
 * ads run, and reads results from the views and from direct POST calls that standIn makes with the
 * app's token. All waits run the shared main looper through idle or StartApp.idleUntil, and the
 * token must exist before standIn is called.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.standin.StandInAds;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrotro.advertisement.widgets.loading.LoadingDialog;
import com.pritania.activity.ExchangeInfoActivity;
import com.pritania.cache.guide.SpGuide;
import com.pritania.cache.token.SpToken;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ChoiceWelfareDialog;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.entity.Product;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.fragment.WelfareChoiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Every test shares the static server from StandInTest, and StandInAds.noFill is put back to zero
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StandInTest {

    /** The dialog of this class showing in the activity, null if none. */
    private static <T extends DialogFragment> T shown(FragmentActivity a, Class<T> type) {
        // Scans only the activity's top-level fragments, so a dialog opened from a child fragment
        // manager is not found here; a dialog fragment whose dialog is dismissed or hidden also
        // gives null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return type.cast(f);
        }
        return null;
    }

    private static <T extends DialogFragment> T await(FragmentActivity a, Class<T> type) {
        // Polls for up to 10 s, then calls shown again because the condition only yields a
        // boolean; on timeout idleUntil throws AssertionError.
        StartApp.idleUntil(() -> shown(a, type) != null, 10000);
        return shown(a, type);
    }

    private static String text(DialogFragment d, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // dialog or the view is absent.
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    /** Presses the dialog's button (clear of the fast-click window) and lets the reward video run. */
    private static void press(DialogFragment d, int id) {
        // Idling before the click lets whatever the previous press posted finish; idling after it
        // lets the steps the click schedules run on the looper.
        idle(600);
        d.getDialog().findViewById(id).performClick();
        idle(600);
    }

    /** The home guide's mask on the main screen, tapped as the user does once it shows. */
    private static void tapGuide(MainActivity main) {
        // The mask is taken as the decor view's last child, so it must be added on top of
        // everything else, and it is matched by its simple class name as a string.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // One-element array so the lambda can hand the view it found back out.
        View[] mask = new View[1];
        StartApp.idleUntil(() -> (mask[0] = decor.getChildAt(decor.getChildCount() - 1)).getClass().getSimpleName().equals("MaskView"), 15000);
        // A down then an up at (10, 10) with event times of 0 form a tap, dispatched to the mask
        // directly rather than through the window.
        mask[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mask[0].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(200);
    }

    private static List<String> texts(View v, List<String> out) {
        // Collects depth-first in child order, so the list follows the layout; isShown also checks
        // the ancestors, and empty texts are kept.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** A call to the stand-in with the app's token: the body of its reply (with a JSON body given: the whole reply). */
    private static JsonObject standIn(String path) {
        // Sends an empty JSON object and unwraps resultBody; this gives null if the reply has no
        // such member.
        return standIn(path, "{}").getAsJsonObject("resultBody");
    }

    private static JsonObject standIn(String path, String json) {
        try {
            // The path is appended with no separator, so baseUrl must end in a slash for
            // "app/newSign" to form a correct URL.
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The token header selects whose counts the backend reads or changes; with no token
            // yet it would be empty, so callers wait for it first.
            c.setRequestProperty("token", SpToken.getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an HTTP error status, which surfaces as the
            // RuntimeException below.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Wrapping the checked exceptions lets these helpers run inside lambdas and test
            // bodies without throws clauses.
            throw new RuntimeException(e);
        }
    }

    /** Launches, waits for the tourist's token and records the home guide as used on an earlier run. */
    private static MainActivity launchWithGuideUsed() {
        MainActivity main = StartApp.launchToMain();
        // The token arrives asynchronously after launch, so standIn calls before this point would
        // send an empty token.
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        // Later main screens in these tests then go straight to the sign-in dialog, with no guide
        // mask to tap.
        SpGuide.setHomeGuideStatus(main, true);
        return main;
    }

    /** Selects a tab of the main screen and returns its page's view. */
    private static View openTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        idle(500);
        // Only tabs 1 and 2 are told apart: any other index is treated as the Mine page, so
        // openTab(main, 0) looks for a MineFragment.
        Class<?> page = tab == 1 ? FreeFragment.class : MineFragment.class;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // requireView throws if the page's view is not created yet, so the looper is idled
            // first.
            if (page.isInstance(f)) return f.requireView();
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** The app started again later: a new main screen. */
    private static MainActivity reopen() {
        // A fresh MainActivity with no intent and no saved state; the earlier one is left as it
        // is, and the backend's day and the app's stored data carry over.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Presses the sign-in dialog's button until its text reads as given (the reward videos run in between). */
    private static void watchUntil(DialogFragment d, int times, String desc) {
        // Each press watches one video. After times presses the description must reach desc within
        // 10 s: for example, times 1 from the five-video make-up text waits for the four-video
        // text.
        for (int i = 0; i < times; i++) press(d, R.id.rl_sign_in_confirm);
        StartApp.idleUntil(() -> text(d, R.id.tv_sign_desc).equals(desc), 10000);
    }

    /** Signs days on the stand-in (as on earlier days or another device), a day apart, ending on a new day. */
    private static void signedEarlier(int days) {
        // Each round signs the current backend day and then advances one day, so the account ends
        // with days signs and the backend sits on the next, unsigned day. signedEarlier(1) signs
        // day 1, and the next reopen shows day 2.
        for (int i = 0; i < days; i++) {
            standIn("app/newSign");
            server.advanceDays(1);
        }
    }

    @Test
    public void homeGuideOpensDayOneAndOneVideoSignsItForCoins() {
        MainActivity main = StartApp.launchToMain();
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        // Without the guide flag the home guide mask shows, and two taps are needed before the
        // sign-in dialog opens.
        tapGuide(main);
        tapGuide(main);
        SignInDialog sign = await(main, SignInDialog.class);
        // Day one with nothing signed: one video pays 288 coins.
        assertEquals("快去签到领福利吧", text(sign, R.id.tv_sign_in_days));
        assertEquals("观看1次视频即可获得金币*288", text(sign, R.id.tv_sign_desc));
        press(sign, R.id.rl_sign_in_confirm);
        SupSignInResultDialog result = await(main, SupSignInResultDialog.class);
        // The result list renders the amount and then its kind as two texts, in that order.
        assertEquals(List.of("288", "金币"), texts(result.getDialog().findViewById(R.id.rv_sign_in_detail), new ArrayList<>()));
        // The backend itself is checked, not only the views: one sign recorded and a coin balance
        // of 288.
        assertEquals(1, standIn("app/getNewSigns").get("sign").getAsInt());
        assertEquals(288, standIn("app/getIntegralInfo").get("integral").getAsInt());
        // The main screen's total score updates after the sign without a reopen.
        assertEquals("288", ((TextView) main.findViewById(R.id.tv_total_score)).getText().toString());
    }

    @Test
    public void nextDayShowsDayTwoAMissedDayOffersMakeUpAndGivingUpRestartsAtDayOne() {
        launchWithGuideUsed();
        // One day signed on the backend, so the reopened screen shows day 2.
        signedEarlier(1);
        MainActivity main = reopen();
        SignInDialog sign = await(main, SignInDialog.class);
        assertEquals("可喜可贺，您已经签到一天啦！", text(sign, R.id.tv_sign_in_days));
        // Day 2 pays 20 activity instead of coins.
        assertEquals("观看1次视频即可获得活跃度*20", text(sign, R.id.tv_sign_desc));
        press(sign, R.id.rl_sign_in_confirm);
        SupSignInResultDialog result = await(main, SupSignInResultDialog.class);
        assertEquals(List.of("20", "活跃度"), texts(result.getDialog().findViewById(R.id.rv_sign_in_detail), new ArrayList<>()));
        assertEquals(20, standIn("app/getIntegralInfo").get("activity").getAsInt());
        // Tab 1's activity figure shows the new backend balance.
        assertEquals("20", ((TextView) openTab(main, 1).findViewById(R.id.tv_active)).getText().toString());
        // Day 3 is missed: on day 4 the dialog asks for the make-up of day 3 first, five videos.
        server.advanceDays(2);
        main = reopen();
        sign = await(main, SignInDialog.class);
        assertEquals("完成补签任务", text(sign, R.id.tv_sign_in_confirm));
        assertEquals("再看5次视频补签成功", text(sign, R.id.tv_sign_desc));
        // One watched press confirms that the count drops by one per video; the other four presses
        // follow without checking the text between them.
        watchUntil(sign, 1, "再看4次视频补签成功");
        for (int i = 0; i < 4; i++) press(sign, R.id.rl_sign_in_confirm);
        result = await(main, SupSignInResultDialog.class);
        // The make-up pays 888 coins. Afterwards the backend counts 3 signs (days 1, 2 and the
        // made-up day 3) with no make-up pending, and coins total the 288 from the day-1 sign plus
        // 888.
        assertEquals(List.of("888", "金币"), texts(result.getDialog().findViewById(R.id.rv_sign_in_detail), new ArrayList<>()));
        JsonObject signs = standIn("app/getNewSigns");
        assertEquals(3, signs.get("sign").getAsInt());
        assertEquals(false, signs.get("supSign").getAsBoolean());
        assertEquals(288 + 888, standIn("app/getIntegralInfo").get("integral").getAsInt());
        // Another day missed; this time the make-up is given up: the cycle starts again at day 1.
        server.advanceDays(2);
        MainActivity last = reopen();
        // Give up the make-up, then close the confirmation; the sign-in dialog comes back on the
        // day-one text.
        press(await(last, SignInDialog.class), R.id.tv_sign_in_give_up_sup);
        press(await(last, GiveUpSupSignInDialog.class), R.id.tv_sup_sign_in_close);
        StartApp.idleUntil(() -> shown(last, SignInDialog.class) != null
                && text(shown(last, SignInDialog.class), R.id.tv_sign_in_days).equals("快去签到领福利吧"), 10000);
        // Giving up resets the backend's sign count to 0.
        assertEquals(0, standIn("app/getNewSigns").get("sign").getAsInt());
    }

    @Test
    public void daySevenOpensTheWelfareChoiceAndAProductOpensTheExchangeForm() {
        launchWithGuideUsed();
        // Five days are signed a day apart, then the sixth day is signed without advancing, so the
        // backend stands on day 6, already signed.
        signedEarlier(5);
        standIn("app/newSign");
        // Day 6's 60 tickets were claimed then, so day 7 can be signed.
        assertEquals(1, standIn("app/toNewRanking", "{\"fragmentId\":\"0\",\"type\":\"1\",\"account\":\"10001\"}").get("resultCode").getAsInt());
        // Day 7 begins, and the reopened screen asks for 20 videos.
        server.advanceDays(1);
        MainActivity main = reopen();
        SignInDialog sign = await(main, SignInDialog.class);
        assertEquals("观看20次视频即可获得商品免费选", text(sign, R.id.tv_sign_desc));
        // 19 presses take the count from 20 down to 1 remaining; the press after this finishes the
        // sign.
        watchUntil(sign, 19, "观看1次视频即可获得商品免费选");
        press(sign, R.id.rl_sign_in_confirm);
        // The result dialog is confirmed so that it closes before the Mine tab's sign-in entry is
        // used.
        press(await(main, SupSignInResultDialog.class), R.id.tv_sign_in_confirm);
        assertEquals(7, standIn("app/getNewSigns").get("sign").getAsInt());
        // Tab 2 is the Mine page; its sign-in entry reopens the dialog, which after day 7 offers
        // the welfare choice.
        openTab(main, 2).findViewById(R.id.ll_sign_in).performClick();
        sign = await(main, SignInDialog.class);
        assertEquals("去选福利", text(sign, R.id.tv_sign_in_confirm));
        press(sign, R.id.rl_sign_in_confirm);
        ChoiceWelfareDialog choice = await(main, ChoiceWelfareDialog.class);
        assertEquals(null, WelfareChoiceFragment.newInstance("1", 0).getProd()); // no list yet: nothing chosen
        TabLayout tabs = choice.getDialog().findViewById(R.id.tab_layout);
        // Categories load asynchronously, so the tab count is polled until it is four; then the
        // first and last names are checked.
        StartApp.idleUntil(() -> tabs.getTabCount() == 4, 10000);
        assertEquals("数码", tabs.getTabAt(0).getText().toString());
        assertEquals("福券", tabs.getTabAt(3).getText().toString());
        // Only the first child fragment's grid is read, that of the first category, and it is
        // expected to hold three items.
        RecyclerView grid = choice.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.rv_choice_skin);
        StartApp.idleUntil(() -> grid.getChildCount() == 3, 10000);
        assertEquals(List.of("蓝牙耳机", "充电宝", "智能手环"), texts(grid, new ArrayList<>()));
        // Selects the second product and then confirms; the form opened must be
        // ExchangeInfoActivity with type 3 and that product as a Serializable extra.
        grid.getChildAt(1).findViewById(R.id.rl_root).performClick();
        press(choice, R.id.tv_choice_skin_confirm);
        // getNextStartedActivity pops the queue, so a second call would not return this intent.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExchangeInfoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3, form.getIntExtra("type", 0));
        assertEquals("充电宝", ((Product) form.getSerializableExtra("product")).getName());
    }

    @Test
    public void signedTodayOpensNothingAtStartAndTheDialogSignsNothingMore() {
        launchWithGuideUsed();
        // Today is signed on the backend before the reopen.
        standIn("app/newSign");
        MainActivity main = reopen();
        // Waits 2 s of wall-clock time while the looper runs, then asserts that no dialog opened
        // by itself; the 5 s timeout only bounds the wait.
        long settled = System.currentTimeMillis() + 2000;
        StartApp.idleUntil(() -> System.currentTimeMillis() > settled, 5000);
        assertEquals(null, shown(main, SignInDialog.class));
        openTab(main, 2).findViewById(R.id.ll_sign_in).performClick();
        SignInDialog sign = await(main, SignInDialog.class);
        assertEquals("已签到", text(sign, R.id.tv_sign_in_confirm));
        assertEquals("今日已签到", text(sign, R.id.tv_sign_desc));
        // The day-1 signed marker is visible.
        assertEquals(View.VISIBLE, sign.getDialog().findViewById(R.id.tv_sign_in_status_day1).getVisibility());
        // Pressing again only shows a toast; the same dialog stays up, and the sign count and
        // coins stay unchanged.
        press(sign, R.id.rl_sign_in_confirm);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(sign, shown(main, SignInDialog.class));
        assertEquals(1, standIn("app/getNewSigns").get("sign").getAsInt());
        assertEquals(288, standIn("app/getIntegralInfo").get("integral").getAsInt());
    }

    @Test
    public void aVideoWithNoAdBringsTheDialogBackAndAnInterstitialInItsPlaceCounts() {
        launchWithGuideUsed();
        signedEarlier(1);
        server.advanceDays(1); // day 2 missed: on day 3 its make-up comes first
        MainActivity main = reopen();
        SignInDialog sign = await(main, SignInDialog.class);
        assertEquals("再看5次视频补签成功", text(sign, R.id.tv_sign_desc));
        StandInAds.noFill = 2; // neither the video nor the interstitial in its place has an ad
        press(sign, R.id.rl_sign_in_confirm);
        // With no ad at all the press shows a toast, and the same dialog remains with the count
        // still at five.
        assertEquals("亲亲广告看的太快了，暂时没有合适的广告呢，一会再试一下哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(sign, shown(main, SignInDialog.class));
        assertEquals("再看5次视频补签成功", text(sign, R.id.tv_sign_desc));
        press(sign, R.id.tv_sign_in_give_up_sup);
        press(await(main, GiveUpSupSignInDialog.class), R.id.tv_sup_sign_in_close);
        StartApp.idleUntil(() -> shown(main, SignInDialog.class) != null
                && text(shown(main, SignInDialog.class), R.id.tv_sign_in_days).equals("快去签到领福利吧"), 10000);
        SignInDialog dayOne = shown(main, SignInDialog.class);
        // Set to 2 again for this press: both ad requests fail, so the dialog stays and the count
        // remains 0.
        StandInAds.noFill = 2;
        press(dayOne, R.id.rl_sign_in_confirm);
        assertEquals(dayOne, shown(main, SignInDialog.class));
        assertEquals(0, standIn("app/getNewSigns").get("sign").getAsInt());
        // Only the video missing: the interstitial shown in its place counts, and the loading dialog closes.
        StandInAds.noFill = 1;
        press(dayOne, R.id.rl_sign_in_confirm);
        await(main, SupSignInResultDialog.class);
        assertEquals(1, standIn("app/getNewSigns").get("sign").getAsInt());
        // No LoadingDialog may still be showing among all the dialogs that Robolectric recorded as
        // shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof LoadingDialog && d.isShowing());
    }

    @Test
    public void dialogsTheSystemRestoresCloseAndTheMainScreenOpensTheSignInOfTheRightDay() {
        launchWithGuideUsed();
        signedEarlier(1);
        MainActivity main = reopen();
        await(main, SignInDialog.class);
        // Saves state and builds a new MainActivity from it, as after a configuration change.
        MainActivity back = restored(main);
        SignInDialog sign = await(back, SignInDialog.class);
        assertEquals("可喜可贺，您已经签到一天啦！", text(sign, R.id.tv_sign_in_days));
        // Exactly one SignInDialog fragment may exist after the restore, so the restored dialog
        // and a newly opened one must not both remain.
        assertEquals(1, back.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SignInDialog).count());
        press(sign, R.id.rl_sign_in_confirm);
        await(back, SupSignInResultDialog.class);
        // After a second restore with the result dialog up, that dialog must not come back, and
        // the backend counts 2 signs.
        MainActivity again = restored(back);
        idle(1000);
        assertEquals(null, shown(again, SupSignInResultDialog.class));
        assertEquals(2, standIn("app/getNewSigns").get("sign").getAsInt());
    }
}
