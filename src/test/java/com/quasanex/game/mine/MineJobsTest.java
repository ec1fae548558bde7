/*
 * Checks the mine tab and the user's pages of the real app against a server this class starts on a
 * free local port. The server is also stored in StartApp.server, and SdkNativeConstant.apiHost is
 * pointed at it before any test, so the app's requests and the StartApp helpers reach the same
 * instance. Tests log in with a token, open a page or a screen launched from the main screen, tap
 * through it and read texts, dialogs or loaded URLs. Each test ends with a logout, so the next one
 * starts logged out. drawUp plays a slow finger gesture on the decor view for the scrolling test.
 */
package com.quasanex.game.mine;

import static com.quasanex.game.StartApp.login;
import static com.quasanex.game.StartApp.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.mine.setting.AboutActivity;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.router.TokenControl;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.stubserver.StubApiServer;
import com.quasanex.game.ui.mine.AccountManagerActivity;
import com.quasanex.game.ui.mine.AccountSaveActivity;
import com.quasanex.game.ui.mine.BindPhoneNumberActivity;
import com.quasanex.game.ui.mine.GiftDetailsActivity;
import com.quasanex.game.ui.mine.MessageActivity;
import com.quasanex.game.ui.mine.MyGiftFragment;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.ui.webview.CommonWebViewActivity;
import com.quasanex.game.util.LoginControl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab and the user's pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MineJobsTest {
    /**
     * Shared by all tests, so tests can set valid tokens on it and read back the SMS codes it
     * issued.
     */
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 asks for any free port; the port actually bound is read back with getPort on the
        // next line.
        server = StartApp.server = StubApiServer.start(0, "stubs/com/quasanex/game/stubserver/data.json");
        // Every API call the app makes is directed to the loopback address at that port.
        SdkNativeConstant.apiHost = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() {
        // The class stops its own server directly rather than through StartApp.stopServer.
        server.stop();
    }

    @After
    public void logout() {
        // Clears the login after each test, so tests that expect a guest, such as the login-prompt
        // test, do not depend on the test order.
        LoginControl.logout();
    }

    private static boolean shows(Activity activity, Class<? extends Fragment> type) {
        // Looks only at the activity's top-level fragments, not their children, unlike
        // HomeTabTest.find.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    /**
     * Starts the main screen first, then launches the screen from it, so the new screen sits on
     * top of the main screen in the task.
     */
    private static Activity startScreen(Class<? extends Activity> screen, Intent extras) {
        Activity main = StartApp.start(null);
        // setClass changes the caller's Intent in place, keeping any extras it carries, such as
        // gift_id.
        main.startActivity(extras.setClass(main, screen));
        // Returns whatever activity settle reports, which callers check is the screen they asked
        // for.
        return StartApp.settle(8);
    }

    /** Logged out, the mine tab shows the login prompt, the function grid and both tabs; the task rows have their go button. */
    @Test
    public void mineTabShowsLoginPromptFunctionsAndTabs() throws Exception {
        // openPage("mine") opens the app on its mine tab.
        Activity activity = openPage("mine");
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "mine-tab.png");
        assertTrue(texts, shows(activity, MineFragmentV2.class));
        assertTrue(texts, texts.contains("登录/注册") && texts.contains("0.00"));
        assertTrue(texts, texts.contains("我的礼包") && texts.contains("金币记录"));
        assertTrue(texts, texts.contains("在玩") && texts.contains("任务"));
        assertTrue(shows(activity, MinePlayingFragment.class) && shows(activity, MineTaskFragment.class));
        // A guest's tap on a gift row in 在玩 shows its details without a code line; 确定 closes them.
        ((View) activity.findViewById(R.id.playing_recycler_view).findViewById(R.id.item_giftpacks_gift_title).getParent().getParent()).performClick();
        StartApp.settle(2);
        android.app.Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("适用范围：全区全服", ((TextView) details.findViewById(R.id.dialog_voucher_scope)).getText().toString());
        // A guest has no claimed code, so the code line is gone rather than empty.
        assertEquals(View.GONE, details.findViewById(R.id.dialog_voucher_giftcode).getVisibility());
        details.findViewById(R.id.iv_confirm).performClick();
        assertFalse(details.isShowing());
        // The header's settings button shows its word (设置).
        assertTrue(com.quasanex.game.home.HomeTabTest.colours(activity.findViewById(R.id.mine_settings)) > 1);
        ((ViewPager) activity.findViewById(R.id.mine_vpage)).setCurrentItem(1);
        texts = StartApp.texts(StartApp.settle(4));
        assertTrue(texts, texts.contains("每日签到") && texts.contains("去完成"));
        assertTrue(activity.findViewById(R.id.item_task_btn).getWidth() > 0);
    }

    /** A finger put down 40 px into the view and drawn 100 px up slowly, held still, then lifted. */
    private static void drawUp(Activity activity, View from) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        // Touch point at the view's horizontal centre, 40 px below its top: for a view at window y
        // 300 the finger goes down at 340 and ends at 240.
        float x = at[0] + from.getWidth() / 2f, y = at[1] + 40;
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 5 px each, 16 ms apart, make a 100 px drag over 320 ms; the last move
        // lands at y minus 100.
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, x, y - i * 5, 0));
        }
        // The lift comes at 1000 ms at the last move's position; after the long still pause the
        // drag has no speed left to fling with.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y - 100, 0));
    }

    /** A finger drawn up over the mine tab, on its header or on the 在玩 list, moves the page no further than the finger. */
    @Test
    public void mineTabFollowsAFingerDrawnUp() {
        Activity activity = openPage("mine");
        RecyclerView page = activity.findViewById(R.id.mine_main_rv);
        // Two starting points: the first row of the page, which holds the header, and the nested
        // playing list.
        for (View from : new View[]{page.getChildAt(0), activity.findViewById(R.id.playing_recycler_view)}) {
            int before = page.computeVerticalScrollOffset();
            drawUp(activity, from);
            int moved = page.computeVerticalScrollOffset() - before;
            // The page must move by more than 0 and at most 100 px, the distance the finger
            // covered.
            assertTrue(String.valueOf(moved), moved > 0 && moved <= 100);
        }
    }

    /** Logged in, the header shows the user's nickname and coins from app/user/detail. */
    @Test
    public void mineTabShowsTheLoggedInUser() {
        // Logs in with this token before the page opens, so the header loads the user's details.
        login("token-mine");
        String texts = StartApp.texts(openPage("mine"));
        assertTrue(texts, texts.contains("玩家10001"));
        assertFalse(texts, texts.contains("登录/注册"));
    }

    /** A valid token is kept, an expired one restores the token the app had before. */
    @Test
    public void tokenCheckKeepsValidAndRestoresExpiredTokens() {
        StartApp.start(null);
        login("token-old");
        // Only after this can the server accept token-fresh in the check below.
        server.setTokenValid("token-fresh");
        // A one-slot array holds the callback's result, since the lambda cannot assign a local
        // variable.
        String[] ready = new String[1];
        TokenControl.getInstance().checkToken("token-fresh", token -> ready[0] = token);
        StartApp.settle(4);
        assertEquals("token-fresh", ready[0]);
        // The server rejects this token, so the callback gets the token the app held before, still
        // token-fresh.
        TokenControl.getInstance().checkToken("token-expired", token -> ready[0] = token);
        StartApp.settle(4);
        assertEquals("token-fresh", ready[0]);
        // The stored login token is left unchanged after the expired check.
        assertEquals("token-fresh", LoginControl.getToken());
    }

    /** The settings' toggles are kept across openings; the about page opens from the settings. */
    @Test
    public void settingsKeepTheirTogglesAndOpenAbout() {
        Activity settings = startScreen(SettingActivity.class, new Intent());
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        android.widget.Switch wifi = settings.findViewById(R.id.sbtn_wifi_down);
        // The starting value is not fixed; the test only expects it to flip.
        boolean before = wifi.isChecked();
        wifi.performClick();
        // Finishing the first screen makes the next start build a fresh instance that reads the
        // stored value.
        settings.finish();
        Activity again = startScreen(SettingActivity.class, new Intent());
        assertEquals(!before, ((android.widget.Switch) again.findViewById(R.id.sbtn_wifi_down)).isChecked());
        again.findViewById(R.id.ll_about_zky).performClick();
        assertTrue(StartApp.settle(4) instanceof AboutActivity);
    }

    /** The account manager shows the user and renames them through app/user/nickname/update. */
    @Test
    public void accountManagerShowsAndRenamesTheUser() {
        login("token-account");
        Activity activity = startScreen(AccountManagerActivity.class, new Intent());
        assertTrue(String.valueOf(activity), activity instanceof AccountManagerActivity);
        assertTrue(StartApp.texts(activity), StartApp.texts(activity).contains("玩家10001"));
        activity.findViewById(R.id.ll_updateName).performClick();
        // The latest dialog is fetched, then one settle lets it lay out before its button width is
        // checked.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        StartApp.settle(1);
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertTrue(dialog.findViewById(R.id.tv_confirm).getWidth() > 0);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("新名字");
        dialog.findViewById(R.id.tv_confirm).performClick();
        StartApp.settle(4);
        assertTrue(StartApp.texts(activity), StartApp.texts(activity).contains("新名字"));
        // The new nickname also reaches the mine tab opened afterwards.
        assertTrue(StartApp.texts(openPage("mine")).contains("新名字"));
    }

    /** A gift claimed on its details page shows its code and is listed under my gifts. */
    @Test
    public void claimedGiftShowsItsCodeAndIsListedInMyGifts() throws Exception {
        login("token-gifts");
        // The gift_id extra selects which gift the details page loads.
        Activity details = startScreen(GiftDetailsActivity.class, new Intent().putExtra("gift_id", "101"));
        assertTrue(String.valueOf(details), StartApp.texts(details).contains("新手礼包"));
        details.findViewById(R.id.tv_look).performClick();
        StartApp.settle(4);
        // The claimed code is checked only by its prefix, G101-, followed by the gift id.
        assertTrue(StartApp.texts(details), StartApp.texts(details).contains("兑换码：G101-"));
        StartApp.screenshot(details, "mine-gift-details.png");
        Activity gifts = openPage("gift");
        assertTrue(shows(gifts, MyGiftFragment.class));
        assertTrue(StartApp.texts(gifts), StartApp.texts(gifts).contains("新手礼包"));
    }

    /** The messages list shows the user's messages; a message opens its detail page. */
    @Test
    public void messagesListShowsTheMessages() throws Exception {
        login("token-messages");
        Activity messages = startScreen(MessageActivity.class, new Intent());
        String texts = StartApp.texts(messages);
        StartApp.screenshot(messages, "mine-messages.png");
        assertTrue(texts, texts.contains("欢迎来到游戏中心！") && texts.contains("新服今日开启。"));
        ((View) messages.findViewById(R.id.content_view).getParent()).performClick();
        Activity detail = StartApp.settle(4);
        // The web view's shadow records the last URL it was asked to load.
        String url = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(SdkNativeConstant.apiHost + "/msg/detail?id=1"));
    }

    /** My vouchers opens app-init's my_voucher_url in the web view. */
    @Test
    public void myVouchersOpensTheVoucherPage() {
        Activity main = StartApp.start(null);
        AppManager.openMyVoucher(main);
        Activity page = StartApp.settle(4);
        assertTrue(String.valueOf(page), page instanceof CommonWebViewActivity);
        // The target URL travels as the IntentArgsBean stored under RouterConstants.ARG_KEY.
        String url = ((IntentArgsBean) page.getIntent().getSerializableExtra(RouterConstants.ARG_KEY)).getWebUrl();
        assertTrue(url, url.contains(SdkNativeConstant.apiHost + "/rebate/explain"));
    }

    /** Account security binds the phone with the SMS code that app/sms/send sent; the account manager shows it. */
    @Test
    public void accountSecurityBindsThePhoneWithAnSmsCode() {
        login("token-security");
        Activity security = startScreen(AccountSaveActivity.class, new Intent());
        security.findViewById(R.id.ll_phone).performClick();
        Activity bind = StartApp.settle(4);
        assertTrue(String.valueOf(bind), bind instanceof BindPhoneNumberActivity);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000002");
        bind.findViewById(R.id.tv_phone_send_code).performClick();
        StartApp.settle(4);
        ((EditText) bind.findViewById(R.id.et_phone_code)).setText(server.getSmsCode("13800000002"));
        bind.findViewById(R.id.btn_submit).performClick();
        StartApp.settle(4);
        // A successful bind finishes the bind screen.
        assertTrue(bind.isFinishing());
        Activity account = startScreen(AccountManagerActivity.class, new Intent());
        // The account manager shows the bound number masked, with its middle four digits hidden.
        assertTrue(StartApp.texts(account), StartApp.texts(account).contains("138****0002"));
    }
}
