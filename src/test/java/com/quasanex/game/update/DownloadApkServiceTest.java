package com.quasanex.game.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.webview.ZkyWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** DL6: a web page's download goes through DownloadApkService to the installer. */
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

    @Test
    public void webDownloadGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = StartApp.openPage("H5&zkyWebUrl=" + Uri.encode(NetworkApi.getInstance().getUrl("home/h5")));
        ZkyWebView web = activity.findViewById(R.id.web_view);
        shadowOf(app).clearStartedServices();
        shadowOf(web).getDownloadListener().onDownloadStart(NetworkApi.getInstance().getUrl("down/9.apk"), "", "game.apk",
                "application/vnd.android.package-archive", 1);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        // The package is fetched and handed to the installer through the app's file provider.
        Intent installer = StartApp.nextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString(), installer.getData().toString().startsWith("content://com.quasanex.game.fileprovider/"));
    }
}
