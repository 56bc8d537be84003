/*
 * Robolectric tests that drive the Free and Mine tabs of MainActivity and check each user action
 * on two sides: what the screen shows and what the backend holds. Each test launches through
 * StartApp.launchToMain and opens a tab with openTab. It then taps views and polls with
 * StartApp.idleUntil until a view's text, or a balance read by balances(), reaches the value it
 * expects. balances() posts with the token the app holds at that moment, so after a login switch
 * it reads the new account. Some tests change server state directly through postToStandIn and then
 * build a fresh MainActivity so the app loads that state. The tests that change the static
 * Constant.OPEN_NORMAL_LOGOUT put it back in finally, and the last test restarts the server on the
 * same port.
 */
package com.pritania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.activity.FeedbackActivity;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.activity.SettingActivity;
import com.pritania.cache.notice.SpNotice;
import com.pritania.cache.token.SpToken;
import com.pritania.cache.user.SpUser;
import com.pritania.config.Constant;
import com.pritania.core.main.MainActivity;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.plugs.login.LoginPlatform;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.BackendServer;

/**
 * The server field and idle(ms) used throughout are not declared here; they come through
 * StandInTest.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeMineTest extends StandInTest {

    /** Launches to the main screen, waits for the tourist's token and opens the tab given. */
    private static <T extends Fragment> T openTab(MainActivity main, int tab, Class<T> page) {
        // Page requests and balances() both send SpToken's token, so the tab is opened only after
        // a non-empty token exists, waiting up to 10 s.
        StartApp.idleUntil(() -> !SpToken.getToken().isEmpty(), 10000);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Selecting the tab does not create the page at once; half a second of idling lets the
        // fragment be added and its view built before the search below.
        idle(500);
        // Only the activity's top-level fragments are searched, and the first instance of the
        // requested class is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        // Reaching this line means no fragment of that class was attached after the wait, which
        // fails the test.
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Taps a view, clear of FastClickUtil's 500 ms window for the same id. */
    private static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    private static void tap(Fragment page, int id) {
        // requireView throws if the page has no view yet, so callers must open the tab first.
        tap(page.requireView(), id);
    }

    private static String text(Fragment page, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id exists under the page.
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /** Builds the screen the activity started last, as the system would. */
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next launch; if nothing was started it returns null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is checked first, so a tap that opens the wrong screen fails here rather
        // than while the screen is being built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent that was started, so its extras reach the
        // screen; setup() runs it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The newest tip dialog open in fm or its children's managers, null if none. */
    private static DialogFragment dialog(FragmentManager fm) {
        // Search is depth first and each later match overwrites found, so a showing dialog deeper
        // in, or later in the list, is returned over an earlier one.
        DialogFragment found = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) found = (DialogFragment) f;
            // The isAdded check matters because getChildFragmentManager throws on a fragment that
            // is not attached.
            if (f.isAdded()) {
                DialogFragment child = dialog(f.getChildFragmentManager());
                if (child != null) found = child;
            }
        }
        return found;
    }

    private static String dialogText(DialogFragment d) {
        // Reads the message view of the tip dialog layout, which is the id the refusal and confirm
        // prompts below are checked through.
        return ((TextView) d.getDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void confirm(DialogFragment d) {
        // ll_ok is the tip dialog's confirm button; it goes through tap so a quick second confirm
        // is not lost.
        tap(d.getDialog().findViewById(R.id.ll_ok));
    }

    /** The stand-in's coins and activity for the app's current token. */
    static JsonObject balances() {
        // resultBody carries the account's integral (coins) and activity as the tests read them.
        return postToStandIn("app/getIntegralInfo", "{}").getAsJsonObject("resultBody");
    }

    static JsonObject postToStandIn(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The header is read from SpToken at call time, so the request always speaks for the
            // app's current account.
            c.setRequestProperty("token", SpToken.getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // The whole body is read and parsed as one JSON object; getInputStream throws on an
            // HTTP error status, and that reaches the catch below.
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            // Wrapping the checked exception lets this be called inside the lambdas given to
            // StartApp.idleUntil.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void tabBarHoldsHomeFreeAndMineAndEachPageDraws() {
        MainActivity main = StartApp.launchToMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Exactly three tabs; the loop reads each title from the tab's custom view, not from the
        // tab's own text.
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"首页", "免费拿", "我的"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
        }
        FreeFragment free = openTab(main, 1, FreeFragment.class);
        assertTrue(free.requireView().isShown());
        // A fresh tourist account starts with 0 coins.
        assertEquals("0", text(free, R.id.tv_score));
        assertTrue(free.requireView().findViewById(R.id.ll_watch_video1).isShown());
        MineFragment mine = openTab(main, 2, MineFragment.class);
        assertTrue(mine.requireView().isShown());
        // The Mine page shows the name from the cached user, the same object login writes.
        assertEquals(SpUser.getUserInfo().getName(), text(mine, R.id.tv_name));
    }

    @Test
    public void bubbleVideoAddsActivityOnStandInAndScreen() {
        MainActivity main = StartApp.launchToMain();
        FreeFragment free = openTab(main, 1, FreeFragment.class);
        // The first tap starts the bubble's video; the claim icon appears only after it, and a
        // second tap on the same bubble collects the reward.
        tap(free, R.id.ll_watch_video3);
        StartApp.idleUntil(() -> free.requireView().findViewById(R.id.iv_get_video3).getVisibility() == View.VISIBLE, 10000);
        tap(free, R.id.ll_watch_video3);
        // The reward is checked on the server first: activity goes from 0 to 3.
        StartApp.idleUntil(() -> balances().get("activity").getAsInt() == 3, 10000);
        StartApp.idleUntil(() -> text(free, R.id.tv_active).equals("3"), 5000);
        // Once collected, the bubble is removed from the page.
        assertEquals(View.GONE, free.requireView().findViewById(R.id.ll_watch_video3).getVisibility());
    }

    @Test
    public void exchangesMoveBothBalancesByTheCodesPricesAndRefuseWhenShort() {
        MainActivity main = StartApp.launchToMain();
        FreeFragment free = openTab(main, 1, FreeFragment.class);
        // With 0 coins, both exchange buttons only show a refusal tip dialog, and no balance
        // changes.
        tap(free, R.id.ff_active_exchange_btn);
        assertEquals("金币达到1000后才可兑换成活跃", dialogText(dialog(main.getSupportFragmentManager())));
        confirm(dialog(main.getSupportFragmentManager()));
        tap(free, R.id.ff_score_exchange_btn);
        assertEquals("活跃度达到10后才可兑换成金币", dialogText(dialog(main.getSupportFragmentManager())));
        confirm(dialog(main.getSupportFragmentManager()));
        // Confirming the refusals left the server's coins at 0.
        assertEquals(0, balances().get("integral").getAsInt());
        // The account earns 1500 coins elsewhere; the app, opened again, reads them.
        postToStandIn("app/takeIntegral", "{\"integral\":\"1500\",\"type\":\"1\"}");
        // A new MainActivity loads balances again; the old screen is never told about the 1500.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        FreeFragment free2 = openTab(again, 1, FreeFragment.class);
        StartApp.idleUntil(() -> text(free2, R.id.tv_score).equals("1500"), 10000);
        tap(free2, R.id.ff_active_exchange_btn);
        DialogFragment ask = dialog(again.getSupportFragmentManager());
        assertEquals("确定使用1000金币兑换10活跃吗", dialogText(ask));
        confirm(ask);
        // Worked numbers: 1500 coins minus 1000 leaves 500, and activity 0 plus 10 gives 10. Only
        // activity is polled because coins refresh in the same update.
        StartApp.idleUntil(() -> text(free2, R.id.tv_active).equals("10"), 10000);
        assertEquals("500", text(free2, R.id.tv_score));
        assertEquals(500, balances().get("integral").getAsInt());
        assertEquals(10, balances().get("activity").getAsInt());
        tap(free2, R.id.ff_score_exchange_btn);
        ask = dialog(again.getSupportFragmentManager());
        assertEquals("确定使用10活跃度兑换1000金币吗", dialogText(ask));
        confirm(ask);
        // Reverse trade: activity 10 minus 10 gives 0, and coins 500 plus 1000 gives 1500, so the
        // round trip ends where it began.
        StartApp.idleUntil(() -> text(free2, R.id.tv_active).equals("0"), 10000);
        assertEquals("1500", text(free2, R.id.tv_score));
        assertEquals(1500, balances().get("integral").getAsInt());
        assertEquals(0, balances().get("activity").getAsInt());
    }

    @Test
    public void minePageShowsUserAndPaysTaskVideoAndSharesUpToTheDailyCap() {
        MainActivity main = StartApp.launchToMain();
        MineFragment mine = openTab(main, 2, MineFragment.class);
        assertEquals(SpUser.getUserInfo().getName(), text(mine, R.id.tv_name));
        // A new tourist shows 0 for both activity and coins on the Mine page.
        assertEquals("0", text(mine, R.id.tv_active));
        assertEquals("0", text(mine, R.id.tv_score));
        tap(mine, R.id.rl_watch_video);
        StartApp.idleUntil(() -> balances().get("integral").getAsInt() > 0, 10000);
        int paid = balances().get("integral").getAsInt();
        // The task video pays a reward between 100 and 300 coins inclusive, so the exact amount is
        // read back, not fixed.
        assertTrue(paid >= 100 && paid <= 300);
        StartApp.idleUntil(() -> text(mine, R.id.tv_score).equals(String.valueOf(paid)), 5000);
        // The reward dialog offers to double: its video pays twice the reward again.
        confirm(dialog(main.getSupportFragmentManager()));
        // The double video pays 2 × paid more, so the total is paid × 3; for example 150 + 300 =
        // 450.
        StartApp.idleUntil(() -> balances().get("integral").getAsInt() == paid * 3, 10000);
        // Six shares are tried. Each of the first five must raise coins by at most 20. The sixth
        // hits the daily cap, shows the cap toast and leaves coins unchanged.
        for (int share = 1; share <= 6; share++) {
            int before = balances().get("integral").getAsInt();
            tap(mine, R.id.rl_share_app);
            if (share <= 5) {
                StartApp.idleUntil(() -> balances().get("integral").getAsInt() > before, 10000);
                assertTrue(balances().get("integral").getAsInt() - before <= 20);
            } else {
                // With no server change to wait for, a fixed 1 s lets the refusal toast appear
                // before it is checked.
                idle(1000);
                assertEquals("今日分享已达上限~", ShadowToast.getTextOfLatestToast());
                assertEquals(before, balances().get("integral").getAsInt());
            }
        }
        // The address book opens over https with the session's token.
        tap(mine, R.id.ll_address);
        // The address page URL carries the current token after the hash, so the page opens for
        // this session's account.
        assertEquals("https://www.mine-service.example/static/html/address/index.html#/?token=" + SpToken.getToken(),
                shadowOf(main).getNextStartedActivity().getStringExtra(H5Activity.KEY_URL));
    }

    @Test
    public void qqAccountLogsInKeepingTouristCoinsAndLogoutGivesANewTourist() {
        // Sets the QQ profile that the later login receives; the uid and name given here are what
        // the account and user checks compare against.
        UMShareAPI.get(RuntimeEnvironment.getApplication()).setPlatformAccount(SHARE_MEDIA.QQ,
                Map.of("uid", "qq-openid-1", "name", "QQ用户", "iconurl", "http://q.example/head.png"));
        MainActivity main = StartApp.launchToMain();
        MineFragment mine = openTab(main, 2, MineFragment.class);
        // The tourist token is kept so the logout check can show that the new tourist is the same
        // server user under a new token.
        String touristToken = SpToken.getToken();
        tap(mine, R.id.rl_watch_video);
        StartApp.idleUntil(() -> balances().get("integral").getAsInt() > 0, 10000);
        int coins = balances().get("integral").getAsInt();
        tap(mine, R.id.iv_setting);
        SettingActivity settings = started(main, SettingActivity.class);
        settings.findViewById(R.id.tv_switch_login).performClick();
        idle(200);
        DialogFragment login = StartApp.findDialog(settings);
        // When the dialog is opened from settings, its tourist option is hidden.
        assertEquals(View.GONE, login.getDialog().findViewById(R.id.iv_tourist).getVisibility());
        login.getDialog().findViewById(R.id.iv_qq).performClick();
        // A login tap before ticking the agreement box is refused with a toast, and nothing is
        // sent.
        assertEquals("请先阅读并同意《用户协议》与《隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.getDialog().findViewById(R.id.cb_agree)).setChecked(true);
        login.getDialog().findViewById(R.id.iv_qq).performClick();
        // Settings finishes itself once the login succeeds, which marks the end of the QQ flow.
        StartApp.idleUntil(settings::isFinishing, 10000);
        assertEquals(LoginPlatform.QQ, SpUser.getUserInfo().getLoginPlatform());
        assertEquals("QQ用户", SpUser.getUserInfo().getName());
        assertEquals("qq-openid-1", server.userOfToken(SpToken.getToken()));
        // The coins earned as a tourist appear on the QQ account, so they carry over at login.
        StartApp.idleUntil(() -> balances().get("integral").getAsInt() == coins, 10000);
        // Logout logs in again as a tourist of this device.
        tap(mine, R.id.iv_setting);
        settings = started(main, SettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idleUntil(settings::isFinishing, 10000);
        assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
        // Logout logs in as a tourist again. The server maps the new token to the same user as the
        // old tourist token, yet the token itself differs.
        assertEquals(server.userOfToken(touristToken), server.userOfToken(SpToken.getToken()));
        assertTrue(!touristToken.equals(SpToken.getToken()));
    }

    @Test
    public void feedbackIsCheckedThenStoredByTheStandInAndTheScreenCloses() {
        MainActivity main = StartApp.launchToMain();
        MineFragment mine = openTab(main, 2, MineFragment.class);
        tap(mine, R.id.iv_feedback);
        FeedbackActivity feedback = started(main, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_content);
        EditText contact = feedback.findViewById(R.id.et_phone);
        // Each row is content, contact and the expected toast. The rejected cases are empty
        // content, empty contact, a 6-digit contact and a 14-digit contact.
        String[][] refused = {{"", "12345678", "请输入反馈内容"}, {"签到没到账", "", "请输入联系方式"},
                {"签到没到账", "123456", "请输入正确的联系方式"}, {"签到没到账", "12345678901234", "请输入正确的联系方式"}};
        for (String[] r : refused) {
            content.setText(r[0]);
            contact.setText(r[1]);
            tap(feedback.getWindow().getDecorView(), R.id.tv_ok);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused submissions reached the server.
        assertTrue(server.feedback().isEmpty());
        // A 7-digit contact passes where 6 digits did not; the content left from the last row is
        // reused.
        contact.setText("1234567");
        tap(feedback.getWindow().getDecorView(), R.id.tv_ok);
        StartApp.idleUntil(feedback::isFinishing, 10000);
        assertEquals("反馈成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.feedback().get(0);
        assertEquals("签到没到账", sent.get("advise"));
        assertEquals("1234567", sent.get("qq"));
        // The feedback is stored with the cached user's id as uid.
        assertEquals(SpUser.getUserInfo().getId(), sent.get("uid"));
    }

    /** Logs out plainly from settings, then taps 点击登录 on the Mine page and ticks the agreement. */
    private static DialogFragment logOutAndOpenLogin(MainActivity main, MineFragment mine) {
        tap(mine, R.id.iv_setting);
        SettingActivity settings = started(main, SettingActivity.class);
        settings.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        // Callers set OPEN_NORMAL_LOGOUT to false first; with that, logout leaves no logged-in
        // user instead of logging in a tourist.
        assertTrue(!SpUser.checkLogin());
        // While logged out, tapping the name on the Mine page opens the login dialog on the main
        // activity.
        tap(mine, R.id.tv_name);
        DialogFragment login = StartApp.findDialog(main);
        ((CheckBox) login.getDialog().findViewById(R.id.cb_agree)).setChecked(true);
        return login;
    }

    @Test
    public void plainLogoutClearsTheUserAndTheDialogLogsInATourist() {
        // The flag is static, so it stays false for later tests in the same JVM unless the finally
        // below puts it back.
        Constant.OPEN_NORMAL_LOGOUT = false;
        try {
            MainActivity main = StartApp.launchToMain();
            MineFragment mine = openTab(main, 2, MineFragment.class);
            DialogFragment login = logOutAndOpenLogin(main, mine);
            login.getDialog().findViewById(R.id.iv_tourist).performClick();
            StartApp.idleUntil(() -> SpUser.checkLogin(), 10000);
            assertEquals(LoginPlatform.Tourist, SpUser.getUserInfo().getLoginPlatform());
            // The cached user's id must be the server's user for the new token, so screen and
            // server agree on who logged in.
            assertEquals(SpUser.getUserInfo().getId(), server.userOfToken(SpToken.getToken()));
            StartApp.idleUntil(() -> text(mine, R.id.tv_name).equals(SpUser.getUserInfo().getName()), 5000);
        } finally {
            Constant.OPEN_NORMAL_LOGOUT = true;
        }
    }

    @Test
    public void wechatLoginFromTheMinePageAfterLogout() {
        UMShareAPI.get(RuntimeEnvironment.getApplication()).setPlatformAccount(SHARE_MEDIA.WEIXIN,
                Map.of("uid", "wx-openid-1", "name", "微信用户", "iconurl", "http://wx.example/head.png"));
        Constant.OPEN_NORMAL_LOGOUT = false;
        try {
            MainActivity main = StartApp.launchToMain();
            MineFragment mine = openTab(main, 2, MineFragment.class);
            DialogFragment login = logOutAndOpenLogin(main, mine);
            login.getDialog().findViewById(R.id.iv_wechat).performClick();
            StartApp.idleUntil(() -> SpUser.checkLogin(), 10000);
            assertEquals(LoginPlatform.Wechat, SpUser.getUserInfo().getLoginPlatform());
            assertEquals("wx-openid-1", server.userOfToken(SpToken.getToken()));
            // The page's name updates to the WeChat profile name without the tab being reopened.
            StartApp.idleUntil(() -> text(mine, R.id.tv_name).equals("微信用户"), 5000);
        } finally {
            Constant.OPEN_NORMAL_LOGOUT = true;
        }
    }

    @Test
    public void mineRedPointFollowsHasTowerCountAndBackOpensTheQuitDialog() {
        MainActivity main = StartApp.launchToMain();
        openTab(main, 2, MineFragment.class);
        // A new tourist with no queue entries shows no red point on the Mine tab.
        assertEquals(View.GONE, main.findViewById(R.id.am_mine_red_point).getVisibility());
        // The account takes a place in a queue elsewhere; the app, opened again, shows the red points.
        postToStandIn("app/new_exchange", "{\"pid\":\"8\",\"doTask\":\"2\"}");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine2 = openTab(again, 2, MineFragment.class);
        StartApp.idleUntil(() -> again.findViewById(R.id.am_mine_red_point).getVisibility() == View.VISIBLE, 10000);
        // The Mine page fills its own red point from a separate hasTowerCount request.
        StartApp.idleUntil(() -> mine2.requireView().findViewById(R.id.fm_exchange_list_red_point).getVisibility() == View.VISIBLE, 10000);
        // Back on the main screen does not close it at once; it opens a quit tip dialog first.
        again.onBackPressed();
        idle(200);
        DialogFragment quit = dialog(again.getSupportFragmentManager());
        assertEquals("确定要退出吗？", dialogText(quit));
        // In this dialog btn_cancel is the button that quits, which the finishing check below
        // confirms.
        quit.getDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
    }

    /** Opens the redeem-code dialog from the Mine page and waits for its four free codes. */
    private static RecyclerView openCodes(MineFragment mine) {
        tap(mine, R.id.fm_cd_key);
        // The redeem dialog is hosted in the Mine page's child manager, not the activity's.
        RecyclerView codes = dialog(mine.getChildFragmentManager()).getDialog().findViewById(R.id.dse_code_list);
        // Polls until four rows are laid out, which is when the code list has loaded.
        StartApp.idleUntil(() -> codes.getChildCount() == 4, 10000);
        return codes;
    }

    private static void redeem(MineFragment mine, String code) {
        // Looks the dialog up again on each call, so it works after the dialog was reopened.
        Dialog codes = dialog(mine.getChildFragmentManager()).getDialog();
        ((EditText) codes.findViewById(R.id.dse_code)).setText(code);
        tap(codes.findViewById(R.id.dse_confirm_btn));
    }

    @Test
    public void freeCodesAreGotInTheRedeemDialogAndEachRedeemsOnce() {
        MainActivity main = StartApp.launchToMain();
        MineFragment mine = openTab(main, 2, MineFragment.class);
        RecyclerView codes = openCodes(mine);
        // Rows 0 and 1 are fetched; each code view starts hidden and shows once the server has
        // given the code.
        for (int row = 0; row < 2; row++) {
            View shown = codes.getChildAt(row).findViewById(R.id.exchange_free_code_show);
            assertEquals(View.GONE, shown.getVisibility());
            tap(codes.getChildAt(row).findViewById(R.id.exchange_free_code_get));
            StartApp.idleUntil(() -> shown.getVisibility() == View.VISIBLE, 10000);
        }
        String code = ((TextView) codes.getChildAt(0).findViewById(R.id.tv_exchange_free_code)).getText().toString();
        assertTrue(!code.isEmpty());
        // Row 2 was not fetched, so its get button is still there.
        assertEquals(View.VISIBLE, codes.getChildAt(2).findViewById(R.id.exchange_free_code_get).getVisibility());
        redeem(mine, code);
        // Redeeming one free code pays 500 coins, moving the balance from 0 to 500.
        StartApp.idleUntil(() -> text(mine, R.id.tv_score).equals("500"), 10000);
        assertEquals(500, balances().get("integral").getAsInt());
        // Used: the row shows as expired and the same code is refused.
        codes = openCodes(mine);
        // On reopening, the used code's row shows its expired mark.
        assertEquals(View.VISIBLE, codes.getChildAt(0).findViewById(R.id.exchange_free_code_error).getVisibility());
        redeem(mine, code);
        StartApp.idleUntil(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The refused second redeem leaves coins at 500.
        assertEquals(500, balances().get("integral").getAsInt());
    }

    @Test
    public void settingsNoticeSwitchChannelTapsAndWebPagesOpenTheirUrls() {
        MainActivity main = StartApp.launchToMain();
        MineFragment mine = openTab(main, 2, MineFragment.class);
        tap(mine, R.id.iv_setting);
        SettingActivity settings = started(main, SettingActivity.class);
        // The notice row is hidden until the switch below is turned on.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_notice).getVisibility());
        ((Switch) settings.findViewById(R.id.switch_notice)).setChecked(true);
        assertTrue(SpNotice.isNotice());
        // Ten logo taps: the toast must still be absent after the ninth, and appears only on the
        // tenth.
        for (int n = 1; n <= 10; n++) {
            tap(settings.getWindow().getDecorView(), R.id.iv_app_logo);
            // getTextOfLatestToast is null only if no toast has been shown yet in this test.
            if (n == 9) assertEquals(null, ShadowToast.getTextOfLatestToast());
        }
        // The trailing space is part of the shown text and must match.
        assertEquals("official ", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.tv_privacy_policy).performClick();
        H5Activity page = started(settings, H5Activity.class);
        // The privacy page opens in H5Activity, while the user agreement from the login dialog
        // opens in NoX5H5Activity.
        assertEquals("http://www.app-host.example/static/html/privacy.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        settings.findViewById(R.id.tv_switch_login).performClick();
        idle(200);
        StartApp.findDialog(settings).getDialog().findViewById(R.id.tv_user_agreement).performClick();
        NoX5H5Activity legal = started(settings, NoX5H5Activity.class);
        assertEquals("http://www.app-host.example/static/html/mzsm.html", shadowOf((WebView) legal.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void feedbackWithFormCharactersReachesTheStandInWhole() {
        try {
            MainActivity main = StartApp.launchToMain();
            MineFragment mine = openTab(main, 2, MineFragment.class);
            tap(mine, R.id.iv_feedback);
            FeedbackActivity feedback = started(main, FeedbackActivity.class);
            ((EditText) feedback.findViewById(R.id.et_content)).setText("签到&抽奖=50%+1 没到账");
            ((EditText) feedback.findViewById(R.id.et_phone)).setText("qq+123&4=5%");
            tap(feedback.getWindow().getDecorView(), R.id.tv_ok);
            StartApp.idleUntil(feedback::isFinishing, 10000);
            // Reads the last stored entry, since this is the newest feedback.
            Map<String, String> sent = server.feedback().get(server.feedback().size() - 1);
            assertEquals("签到&抽奖=50%+1 没到账", sent.get("advise"));
            assertEquals("qq+123&4=5%", sent.get("qq"));
        } finally { // a fresh stand-in, so the other feedback case starts with none stored
            // The port is reused so the address the app already uses reaches the new server.
            int port = server.port();
            server.stop();
            server = BackendServer.start(port);
        }
    }
}
