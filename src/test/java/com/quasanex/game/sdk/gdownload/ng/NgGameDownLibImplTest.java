/*
 * Runs package downloads through TasksManager's download library against the local test server.
 * The download helper starts one task and then waits, turning both the real clock and the main
 * looper, until the listener has been told something or about ten seconds have passed. The first
 * test compares the saved file byte for byte with the server's copy. The second shows that a
 * failed try does not block a second download to the same directory and name.
 */
package com.quasanex.game.sdk.gdownload.ng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quasanex.game.StartApp;
import com.quasanex.game.down.IGlobalDownloadListener;
import com.quasanex.game.down.TasksManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The segment downloader through the app's NgGameDownLibImpl.download (the package download path). */
@RunWith(RobolectricTestRunner.class)
public class NgGameDownLibImplTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** Downloads url into dir/name; returns what the listener was told (completed paths and errors). */
    private static List<String> download(String url, File dir, String name) throws InterruptedException {
        List<String> told = new ArrayList<>();
        // init runs before each download, so getDownLib is asked only after the manager is set up.
        TasksManager.getInstance().init();
        TasksManager.getInstance().getDownLib().download(url, dir.getPath() + "/", name, new IGlobalDownloadListener() {
            public void onStart(long totalBytes, long startBytes) { }
            public void onProgress(long soFarBytes, long totalBytes) { }
            public void onProgressWithSpeed(long soFarBytes, long totalBytes, long downloadSpeed) { }
            public void onCompleted(String path) { told.add(path); }
            public void onError(Throwable e) { told.add("error " + e); }
            public void onStatusMessage(String msg) { }
            public String getTaskKey() { return name; }
        });
        // Each round sleeps 250 ms for the download thread and idles the main looper for 250 ms,
        // so callbacks posted there can run; at most 40 rounds, about 10 s in total.
        for (int i = 0; i < 40 && told.isEmpty(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return told;
    }

    @Test
    public void downloadsThePackageWholeAndTellsItsPath() throws Exception {
        String url = System.getProperty("zky.api.host") + "/down/afu_patch.apk";
        File dir = Files.createTempDirectory("ngdown").toFile();
        List<String> told = download(url, dir, "patch.apk");
        File file = new File(dir, "patch.apk");
        assertEquals(1, told.size());
        assertEquals(file.getPath(), new File(told.get(0)).getPath());
        // The expected bytes come straight from the server URL, so the check holds whatever the
        // test package contains.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }

    @Test
    public void aFailedDownloadFreesItsTargetForTheNextTry() throws Exception {
        File dir = Files.createTempDirectory("ngdown").toFile();
        // Nothing listens on port 1: the error ends the task without a completion.
        assertTrue(download("http://127.0.0.1:1/down/afu_patch.apk", dir, "patch.apk").isEmpty());
        // The same directory and file name as the failed try are used, so this completion shows
        // the target was not left held.
        List<String> told = download(System.getProperty("zky.api.host") + "/down/afu_patch.apk", dir, "patch.apk");
        assertEquals(1, told.size());
        assertTrue(new File(dir, "patch.apk").length() > 0);
    }
}
