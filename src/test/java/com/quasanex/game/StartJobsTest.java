package com.quasanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bralenia.sdk.library.network.http.HttpRequest;
import com.quasanex.game.base.HuoApplication;
import com.quasanex.game.http.PhoneInfoMap;
import com.quasanex.game.listener.ForegroundSwitchUpMonitor;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterManager;
import com.quasanex.game.ui.mine.MessageActivity;
import com.quasanex.game.ui.webview.CommonWebViewActivity;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.util.MD5;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartFunTags;
import com.quasanex.game.zkysdk.appstartfuntags.AppStartType;

import cn.brivovia.accountsdk.app.AccountMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The start-up jobs as the launcher starts them. The application
 * init runs once per process, so the first test (by name) is the cold start.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** The cold start's init, app-init answer and channel; on the next start, the cached splash. */
    @Test
    public void a_coldStartInitsSdksAsksAppInitAfterChannelThenNextStartShowsSplash() {
        Activity first = StartApp.start(null);
        String host = System.getProperty("zky.api.host");
        // The application init ran in this process and the activities count as foreground
        assertEquals(RuntimeEnvironment.getApplication(), HuoApplication.getUpgradeApplication());
        assertFalse(PhoneInfoMap.getInstance().getUnionDevice().device_id.isEmpty());
        assertTrue(ForegroundSwitchUpMonitor.sAppIntoForeground);
        // No channel block in this APK, so the build's own channel, kept for the next start
        assertEquals("product", SdkConstant.sdkVersion);
        assertEquals("product", SPUtils.getInstance().getString("KEY_CH_TOKEN"));
        // The app-init answer is stored and its splash image cached
        assertEquals(1, SdkConstant.showSplash);
        assertNotNull(SdkConstant.helpInfo);
        assertEquals(host + "/app/user/agreement", SPUtils.getInstance().getString("kefu_url"));
        File splash = new File(RuntimeEnvironment.getApplication().getCacheDir(), MD5.toMd5Hex("SPLASH_IMG"));
        assertEquals(64, BitmapFactory.decodeFile(splash.getAbsolutePath()).getWidth());
        assertEquals(MD5.toMd5Hex(host + "/img/223366splash.png"), SPUtils.getInstance().getString("splash_md5"));

        // The next start shows the cached image until its skip link is clicked
        first.finish();
        Intent launcher = first.getPackageManager().getLaunchIntentForPackage(first.getPackageName());
        ViewGroup splashView = Robolectric.buildActivity(MainActivity.class, launcher).setup().get().findViewById(R.id.v_splash);
        assertEquals(View.VISIBLE, splashView.getVisibility());
        assertEquals("跳过 3", ((TextView) splashView.getChildAt(1)).getText().toString());
        splashView.getChildAt(1).performClick();
        assertEquals(View.GONE, splashView.getVisibility());
        // on another start, a link without zkySkipSplash leaves the splash, one with it ends the splash
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=welfare", (IntentArgsBean) null);
        main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.v_splash).getVisibility());
        RouterManager.getInstance().jumpTarget("zkyandroid://zkylaunch.app/?zkyPageType=welfare&zkySkipSplash=true", (IntentArgsBean) null);
        main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.GONE, main.get().findViewById(R.id.v_splash).getVisibility());
    }

    /** A login-required screen opens the login screen while logged out, the screen itself once logged in. */
    @Test
    public void b_loginRequiredScreenGoesToLoginUntilLoggedIn() {
        LoginControl.logout();
        Activity main = StartApp.start(null);
        main.findViewById(R.id.searchbar_ib_goto_msg).performClick();
        Activity top = StartApp.settle(8);
        assertTrue(String.valueOf(top), top instanceof AccountMainActivity);

        top.finish();
        StartApp.login("start-jobs-token");
        main.findViewById(R.id.searchbar_ib_goto_msg).performClick();
        top = StartApp.settle(8);
        assertTrue(String.valueOf(top), top instanceof MessageActivity);
        LoginControl.logout();
    }

    /** Granted permissions report the activation; home and power keys mark the next hot start's type. */
    @Test
    public void c_permissionsReportActivationAndKeysMarkTheHotStart() {
        StartApp.account.getTrackLogs().clear();
        StartApp.start(null);
        String logs = "";
        for (int i = 0; i < 40 && !logs.contains("app_act"); i++) {
            StartApp.settle(2);
            logs = String.join("\n", StartApp.account.getTrackLogs());
        }
        assertTrue(logs, logs.contains("ac_action=app_act") && logs.contains("act=succ`tag=start_up"));

        assertTrue(ForegroundSwitchUpMonitor.sAppIntoForeground);
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        RuntimeEnvironment.getApplication().sendBroadcast(home);
        StartApp.settle(1);
        assertEquals(AppStartType.HOT_HOME_KEY, AppStartFunTags.hotStartType);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        StartApp.settle(1);
        assertEquals(AppStartType.HOT_POWER_KEY, AppStartFunTags.hotStartType);
    }

    /** A link to a page that needs a login opens the login screen first, then the page once logged in. */
    @Test
    public void d_linkNeedingLoginOpensTheLoginThenThePage() {
        LoginControl.logout();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zkyandroid://zkylaunch.app/?redirectPageType=web&isNeedCheckLogin=true&pageUrl="
                + Uri.encode(System.getProperty("zky.api.host") + "/game/news")));
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, link).setup();
        assertEquals(AccountMainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(launch.get().isFinishing());

        StartApp.login("start-jobs-token");
        launch.pause().resume();
        assertEquals(CommonWebViewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.get().isFinishing());
        launch.pause().stop().destroy();
        LoginControl.logout();
    }

    /** A reply with a server error reaches the stats SDK's request as its status, not as a timeout. */
    @Test
    public void e_serverErrorReachesTheRequestAsItsStatus() {
        StartApp.start(null);
        assertEquals(500, new HttpRequest().setUrl(StartApp.account.getAddress() + "/log.track.up").send("{}".getBytes()).getCode());
    }

    /** Each test stands for a new process: the next test's application runs its once-per-process init again. */
    @After
    public void endProcess() throws Exception {
        Field instance = HuoApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
