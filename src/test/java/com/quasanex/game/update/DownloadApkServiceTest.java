/*
 * Drives the APK download path end to end in Robolectric, with a shared server that StartApp
 * starts once for the class. In the first test, a web page's download listener starts
 * DownloadApkService, the test runs that service by hand, and the installer intent it produces is
 * checked. In the second test, the settings page's upgrade check is clicked twice, and the
 * stub.upgrade system property switches the answer between a full package and a hot package. The
 * property is cleared after each test, so no later test sees an upgrade offer.
 */
package com.quasanex.game.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.RouterConstants;
import com.quasanex.game.ui.mine.SettingActivity;
import com.quasanex.game.ui.webview.ZkyWebView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** A web page's download goes through DownloadApkService to the installer; the upgrade's downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DownloadApkServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @After
    public void upgradeOff() {
        // @After runs after a failed test too, so the property is cleared even when an assertion
        // above it throws.
        System.clearProperty("stub.upgrade");
    }

    @Test
    public void webDownloadGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page URL is Uri-encoded inside the router string so its own '/', '?' and '&'
        // characters can't split the H5 route's arguments.
        Activity activity = StartApp.openPage("H5&zkyWebUrl=" + Uri.encode(NetworkApi.getInstance().getUrl("home/h5")));
        ZkyWebView web = activity.findViewById(R.id.web_view);
        // Services started while the page opened are dropped, so the next started service read
        // below is the one this download triggered.
        shadowOf(app).clearStartedServices();
        // The listener is called with the URL, an empty user agent, "game.apk" as content
        // disposition, the APK MIME type and a content length of 1.
        shadowOf(web).getDownloadListener().onDownloadStart(NetworkApi.getInstance().getUrl("down/9.apk"), "", "game.apk",
                "application/vnd.android.package-archive", 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        // Robolectric doesn't run a started service by itself, so one is built from the captured
        // intent and given onCreate, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        // The package is fetched and handed to the installer through the app's file provider.
        Intent installer = StartApp.nextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString(), installer.getData().toString().startsWith("content://com.quasanex.game.fileprovider/"));
    }

    /** The upgrade from the settings' check: a full package is offered, then downloaded; a hot one is downloaded to a file, then preloaded. */
    @Test
    public void upgradeOfferPromptsForTheFullPackageAndPreloadsTheHotOneFromAFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // StartApp.settle returns the activity on top once pending work has run; here that is the
        // settings page just started.
        Activity main = StartApp.start(null);
        main.startActivity(new Intent(main, SettingActivity.class));
        Activity settings = StartApp.settle(4);
        // The property is set just before the click, so the answer to this check is the
        // full-package one.
        System.setProperty("stub.upgrade", "full");
        settings.findViewById(R.id.ll_check_upgrade).performClick();
        StartApp.settle(4);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.1", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        prompt.findViewById(R.id.tv_confirm).performClick();
        // The confirm click starts a service; the IntentArgsBean it carries under
        // RouterConstants.ARG_KEY must hold the full package's download URL.
        IntentArgsBean args = (IntentArgsBean) shadowOf(app).getNextStartedService().getSerializableExtra(RouterConstants.ARG_KEY);
        assertEquals(NetworkApi.getInstance().getUrl("down/upgrade-1.1.apk"), args.getDownloadUrl());

        // Switching the property before the second click makes the same check answer with the hot
        // package.
        System.setProperty("stub.upgrade", "hot");
        settings.findViewById(R.id.ll_check_upgrade).performClick();
        String afu = "";
        // Polls at most 40 one-step settles, rebuilding the joined Afu_log messages each time, and
        // stops once the fail event shows up; if it never does, the assertion below prints what
        // was logged.
        for (int i = 0; i < 40 && !afu.contains("afu_preload_fail"); i++) {
            StartApp.settle(1);
            afu = ShadowLog.getLogsForTag("Afu_log").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        }
        // The preload copies the downloaded file into a version, where it fails as no APK (the README's recorded failure).
        assertTrue(afu, afu.contains("event=afu_preload_copy_apk") && afu.contains("event=afu_preload_fail"));
    }
}
