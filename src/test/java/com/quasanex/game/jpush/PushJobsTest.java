package com.quasanex.game.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.data.login.LoginRepository;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.util.LoginControl;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/** P1-P3: a tapped notification opens the main screen, the alias follows the login, push on and off in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PushJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** What the push service hands the app when the user taps a notification. */
    private static void tapNotification(String title, String content) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("type", "notification_opened").putExtra("title", title).putExtra("content", content));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent lastAliasBroadcast() {
        Intent last = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("alias".equals(intent.getStringExtra("type"))) {
                last = intent;
            }
        }
        return last;
    }

    @Test
    public void tappedNotificationOpensTheMainScreenWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.start(null);
        tapNotification("新游上线", "龙城传说今日开服");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("新游上线", opened.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("龙城传说今日开服", opened.getStringExtra("cn.jpush.android.ALERT"));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(StartApp.settle(4) instanceof MainActivity);
    }

    @Test
    public void loginSetsThePhoneAsAliasAndLogoutDeletesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            login.findViewById(R.id.tv_phone_send_code).performClick();
            StartApp.settle(4);
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for 13800000000 is (\\d+)").matcher(printed.toString());
        assertTrue(printed.toString(), code.find());
        ((EditText) login.findViewById(R.id.et_phone_code)).setText(code.group(1));
        login.findViewById(R.id.btn_submit).performClick();
        StartApp.settle(4);
        assertTrue(LoginControl.isLogin());
        assertEquals("P2 alias", "13800000000", lastAliasBroadcast().getStringExtra("alias"));

        new LoginRepository().requestLogout();
        StartApp.settle(4);
        assertFalse(LoginControl.isLogin());
        assertNull("alias deleted", lastAliasBroadcast().getStringExtra("alias"));
    }

    @Test
    public void settingsSwitchStopsAndResumesPush() {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sbtn_accept_msg).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        // While stopped, a notification reaches nobody.
        tapNotification("活动", "签到领金币");
        assertNull(shadowOf(app).getNextStartedActivity());

        settings.findViewById(R.id.sbtn_accept_msg).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        tapNotification("活动", "签到领金币");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
