/*
 * Drives the game details page's download button from the first click to opening the installed
 * game. The path runs through TasksManager, the gift prompt, the finished-download notification,
 * the installer intent and the package-added broadcast. Status changes are observed through a
 * callback on the button and waited for with StartApp.settle, while the server and a system
 * property that switches on the floating prompt stay in place for the whole class. A second test
 * drives GameItemApklDownloadListener directly for another game id, so its record stays separate
 * from the first test's.
 */
package com.quasanex.game.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.bean.GameBean;
import com.quasanex.game.floating.DownloadingGiftGetFloatingView;
import com.quasanex.game.listener.GameItemApklDownloadListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The game page's download button through its states, the gift prompt, the notification, install detection. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GameDownViewTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
        // The home feed's NewUserSignIn ad (module 2009) arms the gift prompt of the game page.
        System.setProperty("stub.floating", "true");
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared before the server stops, so it does not carry into other test
        // classes run in the same JVM.
        System.clearProperty("stub.floating");
        StartApp.stopServer();
    }

    @Test
    public void downloadsPromptsNotifiesInstallsAndOpens() throws Exception {
        // The app is started before the details page for game 1 is opened, so the home feed that
        // arms the prompt has loaded.
        StartApp.start(null);
        Activity details = StartApp.openPage("game_details&gameId_i=1");
        GameDownView2 button = details.findViewById(R.id.download_button);
        DownloadingGiftGetFloatingView prompt = details.findViewById(R.id.gift_floating_view);
        List<Integer> statuses = new ArrayList<>();
        // Records every status the button reports, in order, so the first and last can be checked
        // after settling.
        button.addCallback((status, model) -> statuses.add(status));
        // A device on Wi-Fi with 1 GB free.
        ShadowStatFs.registerStats(details.getFilesDir(), 262144, 262144, 262144);
        // The network info describes a connected Wi-Fi network with subtype 0 and marks it
        // available, and it is set before the button is clicked.
        shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // 下载 → 等待 (task added) → progress → 安装; the added task shows the gift prompt.
        assertEquals(View.GONE, prompt.getVisibility());
        button.performClick();
        // Polls for at most 40 settle rounds until the task for game 1 reports status 104.
        for (int i = 0; i < 40 && TasksManager.getInstance().getStatus("1") != 104; i++) {
            StartApp.settle(1);
        }
        // Extra settling lets callbacks posted after completion reach the list before its last
        // entry is read.
        StartApp.settle(4);
        // The first status reported is 101 and the last, after settling, is 104.
        assertEquals(Integer.valueOf(101), statuses.get(0));
        assertEquals(Integer.valueOf(104), statuses.get(statuses.size() - 1));
        File apk = new File(TasksManager.getInstance().findTaskByGameId("1").getPath());
        assertTrue(apk.isFile());
        // The downloaded package names the game's package.
        assertEquals("org.stubgames.stars", TasksManager.getInstance().findTaskByGameId("1").getPackageName());
        // The prompt only appears after a task was added, and only because the floating property
        // was set in startServer.
        assertEquals("gift prompt", View.VISIBLE, prompt.getVisibility());
        prompt.findViewById(R.id.iv_gift_get).performClick();
        // Settling gives the gift request and its dialog time to finish before the prompt and
        // dialog are checked.
        StartApp.settle(8);
        assertEquals(View.GONE, prompt.getVisibility());
        assertTrue("the sign-in gifts", ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pop_ll_content) != null);
        // The dialog is dismissed so it does not linger over the rest of the test.
        ShadowDialog.getLatestDialog().dismiss();

        // The notification waits for the install; its tap hands the package to the installer.
        NotificationManager notifications = (NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 1 is the one the finished download posted; it is gone once
        // tapped.
        Notification done = shadowOf(notifications).getNotification(1);
        // The title joins the game name from the details page with "下载完成".
        assertEquals("星河远征 下载完成", shadowOf(done).getContentTitle().toString());
        done.contentIntent.send();
        // Sending the PendingIntent starts the installer, which is read as the next started
        // activity.
        Intent installer = StartApp.nextStartedActivity();
        // The installer is identified by the Android package-archive MIME type that it was given.
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertNull(shadowOf(notifications).getNotification(1));

        // The button installs too; the system reports the package added, and the button opens the game.
        PackageInfo game = new PackageInfo();
        game.packageName = "org.stubgames.stars";
        // The package info gets an ApplicationInfo carrying the same package name before it is
        // installed.
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        ShadowPackageManager packages = shadowOf(details.getPackageManager());
        button.performClick();
        // With the file downloaded but the package not yet installed, the button hands the file to
        // the installer again.
        assertEquals(Intent.ACTION_VIEW, StartApp.nextStartedActivity().getAction());
        packages.installPackage(game);
        ComponentName main = new ComponentName(game.packageName, game.packageName + ".Main");
        // A MAIN/LAUNCHER activity is registered for the package, so a launch intent for it can be
        // resolved after install.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        // The broadcast carries the package: URI with the installed package's name.
        details.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)));
        StartApp.settle(2);
        // After settling, the last reported status is 105 and the downloaded file is removed.
        assertEquals(Integer.valueOf(105), statuses.get(statuses.size() - 1));
        assertFalse("the installed package is deleted", apk.exists());
        // A real 600 ms pause separates this click from the install click, longer than the 500 ms
        // wall-clock repeat filter that FilterAllRepeatAspectTest exercises.
        Thread.sleep(600);
        button.performClick();
        // Opening the game starts an activity in the installed package.
        assertEquals(game.packageName, StartApp.nextStartedActivity().getComponent().getPackageName());
    }

    /** A game item's listener, started with no task yet, fetches the address and downloads; the item then offers the install. */
    @Test
    public void gameItemListenerStartsANewDownload() throws Exception {
        Activity activity = StartApp.start(null);
        // A detached TextView stands in for the item's status label, and the listener writes its
        // text.
        TextView status = new TextView(activity);
        GameBean bean = new GameBean();
        // Only the game id is set, so the address has to come from the server.
        bean.setGameid("2");
        GameItemApklDownloadListener listener = new GameItemApklDownloadListener(activity, status, bean);
        // A null task is the case of no task existing yet.
        listener.onTaskStarted(null, false, false);
        // Polls for at most 40 settle rounds until game 2's task reaches status 104.
        for (int i = 0; i < 40 && TasksManager.getInstance().getStatus("2") != 104; i++) {
            StartApp.settle(1);
        }
        assertEquals(104, TasksManager.getInstance().getStatus("2"));
        // The completion call receives the manager's record, and the label must then read "安装".
        listener.onTaskCompleted(TasksManager.getInstance().findTaskByGameId("2"));
        assertEquals("安装", status.getText().toString());
    }
}
