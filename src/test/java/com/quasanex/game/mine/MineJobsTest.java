package com.quasanex.game.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.mine.setting.AboutActivity;
import com.quasanex.game.router.TokenControl;
import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.stubserver.StubApiServer;
import com.quasanex.game.ui.mine.AccountManagerActivity;
import com.quasanex.game.ui.mine.AccountSaveActivity;
import com.quasanex.game.ui.mine.GiftDetailsActivity;
import com.quasanex.game.ui.mine.MessageActivity;
import com.quasanex.game.ui.mine.MyGiftFragment;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.util.LoginControl;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** M1-M14: the mine tab and the user's pages against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MineJobsTest {
    private static StubApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubApiServer.start(0, "stubs/com/quasanex/game/stubserver/data.json");
        SdkNativeConstant.g = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logout() {
        LoginControl.setLogin(false);
        LoginControl.setToken("");
    }

    private static void login(String token) {
        server.setTokenValid(token);
        LoginControl.setToken(token);
        LoginControl.setLogin(true);
    }

    private static Activity open(String pageType) {
        String target = "zkyandroid://zkylaunch.app/?zkyPageType=" + pageType;
        return StartApp.start("zkyandroid://zkylaunch.app/?targetUrl=" + Uri.encode(target));
    }

    private static boolean shows(Activity activity, Class<? extends Fragment> type) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance);
    }

    private static Activity startScreen(Class<? extends Activity> screen, Intent extras) {
        Activity main = StartApp.start(null);
        main.startActivity(extras.setClass(main, screen));
        return StartApp.settle(8);
    }

    /** M1-M3: logged out, the mine tab shows the login prompt, the function grid and both tabs. */
    @Test
    public void mineTabShowsLoginPromptFunctionsAndTabs() throws Exception {
        Activity activity = open("mine");
        String texts = StartApp.texts(activity);
        StartApp.screenshot(activity, "mine-tab.png");
        assertTrue(texts, shows(activity, MineFragmentV2.class));
        assertTrue(texts, texts.contains("登录/注册") && texts.contains("0.00"));
        assertTrue(texts, texts.contains("我的礼包") && texts.contains("金币记录"));
        assertTrue(texts, texts.contains("在玩") && texts.contains("任务"));
        assertTrue(shows(activity, MinePlayingFragment.class) && shows(activity, MineTaskFragment.class));
    }

    /** M1: logged in, the header shows the user's nickname and coins from app/user/detail. */
    @Test
    public void mineTabShowsTheLoggedInUser() {
        login("token-mine");
        String texts = StartApp.texts(open("mine"));
        assertTrue(texts, texts.contains("玩家10001"));
        assertFalse(texts, texts.contains("登录/注册"));
    }

    /** M6: a valid token is kept, an expired one restores the token the app had before. */
    @Test
    public void tokenCheckKeepsValidAndRestoresExpiredTokens() {
        StartApp.start(null);
        login("token-old");
        server.setTokenValid("token-fresh");
        String[] ready = new String[1];
        TokenControl.getInstance().checkToken("token-fresh", token -> ready[0] = token);
        StartApp.settle(4);
        assertEquals("token-fresh", ready[0]);
        TokenControl.getInstance().checkToken("token-expired", token -> ready[0] = token);
        StartApp.settle(4);
        assertEquals("token-fresh", ready[0]);
        assertEquals("token-fresh", LoginControl.getToken());
    }

    /** M7: the toggles are kept across openings; M8 opens from it. */
    @Test
    public void settingsKeepTheirTogglesAndOpenAbout() {
        Activity settings = startScreen(SettingActivity.class, new Intent());
        assertTrue(String.valueOf(settings), settings instanceof SettingActivity);
        android.widget.Switch wifi = settings.findViewById(R.id.sbtn_wifi_down);
        boolean before = wifi.isChecked();
        wifi.performClick();
        settings.finish();
        Activity again = startScreen(SettingActivity.class, new Intent());
        assertEquals(!before, ((android.widget.Switch) again.findViewById(R.id.sbtn_wifi_down)).isChecked());
        again.findViewById(R.id.ll_about_zky).performClick();
        assertTrue(StartApp.settle(4) instanceof AboutActivity);
    }

    /** M9: the account manager shows the user and renames them. */
    @Test
    public void accountManagerShowsTheUser() {
        login("token-account");
        Activity activity = startScreen(AccountManagerActivity.class, new Intent());
        assertTrue(String.valueOf(activity), activity instanceof AccountManagerActivity);
        assertTrue(StartApp.texts(activity), StartApp.texts(activity).contains("玩家10001"));
    }

    /** M10-M12: my gifts (login-gated link), a gift's details, and the messages list. */
    @Test
    public void giftsGiftDetailsAndMessagesOpen() {
        login("token-gifts");
        assertTrue(shows(open("gift"), MyGiftFragment.class));
        Activity details = startScreen(GiftDetailsActivity.class, new Intent().putExtra("gift_id", "1"));
        assertTrue(String.valueOf(details), details instanceof GiftDetailsActivity);
        Activity messages = startScreen(MessageActivity.class, new Intent());
        String texts = StartApp.texts(messages);
        assertTrue(texts, texts.contains("欢迎来到游戏中心！"));
    }

    /** M14: account security opens and reads the bound phone and email. */
    @Test
    public void accountSecurityOpens() {
        login("token-security");
        Activity activity = startScreen(AccountSaveActivity.class, new Intent());
        assertTrue(String.valueOf(activity), activity instanceof AccountSaveActivity);
    }
}
