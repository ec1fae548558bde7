/*
 * Plays the role of the push service and of the account SDK by sending broadcasts to the app and
 * calling its login completion. Each test then reads back through Robolectric shadows which
 * activity the app started or which alias broadcast it sent. Notification taps are broadcasts
 * restricted to the app's package, followed by an idle main looper so the receiver has run before
 * the test checks anything. Login goes through LdSdkManager's non-public completeLogin, called by
 * reflection after the server is told the ticket is valid.
 */
package com.quasanex.game.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.sdk.ladeng.LdSdkManager;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.jpush.android.api.JPushInterface;

/** A tapped notification opens the main screen, the alias follows the login, push on and off in the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PushJobsTest {

    /**
     * Starts the shared server once for the whole class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    /**
     * Stops the server once all tests have run.
     */
    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** What the push service hands the app when the user taps a notification. */
    private static void tapNotification(String title, String content) {
        // setPackage limits the broadcast to this app's receivers, and the "type" extra marks it
        // as an opened notification.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("type", "notification_opened").putExtra("title", title).putExtra("content", content));
        // Runs the queued main-thread work, so the receiver has handled the broadcast before the
        // caller checks the started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scans every broadcast the application sent during the test and keeps the last one whose
     * "type" extra is "alias"; it returns null if there is none.
     */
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
        // peek reads the start request without removing it from the shadow's list, unlike
        // getNextStartedActivity in the settings test.
        Intent opened = shadowOf(app).peekNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("新游上线", opened.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("龙城传说今日开服", opened.getStringExtra("cn.jpush.android.ALERT"));
        // Both flags are tested by mask, since other flags may also be set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // settle is expected to return the activity now in front, which should be the main screen.
        assertTrue(StartApp.settle(4) instanceof MainActivity);
        // The main screen tells the message in a dialog whose buttons and close view can be seen and tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_close)).getDrawable());
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals("确定", confirm.getText().toString());
        // A positive width shows the confirm button was laid out, so it can be seen.
        assertTrue(confirm.getWidth() > 0);
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }

    /** The account SDK's report of a finished login, handed to the app's completion as the SDK hands it. */
    private static void sdkReportsLogin(String ticket, long ucid, String accountId) throws Exception {
        // The server must accept the ticket before the app checks it during completion.
        StartApp.server.setTokenValid(ticket);
        LoginInfo info = new LoginInfo();
        info.serviceTicket = ticket;
        info.ucid = ucid;
        info.accountId = accountId;
        // getDeclaredMethod finds the non-public method, and setAccessible allows it to be called
        // from the test.
        Method complete = LdSdkManager.class.getDeclaredMethod("completeLogin", LoginInfo.class);
        complete.setAccessible(true);
        // Invoked on the singleton, the same instance the app itself uses.
        complete.invoke(LdSdkManager.getInstance(), info);
        StartApp.settle(4);
    }

    @Test
    public void loginSetsTheAccountAsAliasAndLogoutDeletesIt() throws Exception {
        StartApp.start(null);
        // The alias is expected to be the accountId as given.
        sdkReportsLogin("p2-ticket", 10001, "zky10001");
        assertTrue(LoginControl.isLogin());
        assertEquals("alias", "zky10001", lastAliasBroadcast().getStringExtra("alias"));

        LdSdkManager.getInstance().logout();
        StartApp.settle(4);
        assertFalse(LoginControl.isLogin());
        // The logout sends an alias broadcast with no alias extra, so getStringExtra gives null.
        assertNull("alias deleted", lastAliasBroadcast().getStringExtra("alias"));

        // An account without an id is known by its ucid.
        sdkReportsLogin("p2-ticket-2", 10002, "");
        assertEquals("10002", lastAliasBroadcast().getStringExtra("alias"));
    }

    @Test
    public void settingsSwitchStopsAndResumesPush() {
        Application app = RuntimeEnvironment.getApplication();
        // The settings screen is built on its own, without the main screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first tap turns the receive-messages switch off, which stops push.
        settings.findViewById(R.id.sbtn_accept_msg).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        // While stopped, a notification reaches nobody.
        tapNotification("活动", "签到领金币");
        // getNextStartedActivity gives null when nothing was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second tap turns the switch back on, and push resumes.
        settings.findViewById(R.id.sbtn_accept_msg).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        tapNotification("活动", "签到领金币");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
