/*
 * Runs the preload path for a file holding plain text, going from AfuPreloadHelper through
 * AfuPreloadService. It builds the service by hand, registers its binder so the helper's bind
 * reaches it, and records listener callbacks as tags in order. It then passes the recorded start
 * request to onStartCommand itself and polls until five events arrive. Afterwards the file is
 * still there, versions/1 does not exist and the helper reports nothing preloaded.
 */
package alnevik.afu.core.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import alnevik.afu.core.AfuPathConstants;

/** A downloaded file handed to the preload service as AfuSdkManager does it; a file that is no APK stops after the copy step, goes back in place and leaves no version. */
@RunWith(RobolectricTestRunner.class)
public class AfuPreloadTest {

    @Test
    public void preloadOfNoApkFailsAndRollsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "upgrade.apk");
        FileOutputStream out = new FileOutputStream(apk);
        out.write("no package".getBytes("UTF-8"));
        out.close();

        // The binder from this instance is registered with the shadow application, so the helper's
        // bindService connects to it.
        ServiceController<AfuPreloadService> service = Robolectric.buildService(AfuPreloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AfuPreloadService.class),
                service.get().onBind(new Intent(app, AfuPreloadService.class)));

        // The polling loop reads the list's size while callbacks add to it, and synchronizedList
        // guards both sides.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        AfuPreloadHelper helper = AfuPreloadHelper.getInstance(app);
        // Each callback appends a short tag, so the full order of callbacks can be checked in one
        // assertion.
        helper.addStatusListener(new AfuPreloadHelper.DefaultOnAfuPreloadStatusListener() {
            @Override
            public void onServiceConnected() {
                events.add("connected");
            }

            @Override
            public void onPreloadStart(String filePath) {
                events.add("start");
            }

            @Override
            public void onPreloadError(String filePath, int stage, int errorCode) {
                events.add("stage " + stage + "/" + errorCode);
            }

            @Override
            public void onPreloadErrorMessage(String filePath, int stage, String errorMsg) {
                events.add("failed");
            }

            @Override
            public void onPreloadFinish(String filePath) {
                events.add("finish");
            }
        });
        // Running the main looper lets the bind complete, which produces "connected".
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the bind as a start too; only the preload request is wanted below.
        shadowOf(app).clearStartedServices();

        // startService is only recorded by Robolectric, so the test delivers the recorded intent
        // to onStartCommand by hand.
        helper.startPreload(apk.getPath());
        service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // Polls up to 250 times at 20 ms (about 5 s), idling the main looper each time so posted
        // callbacks run, and stops once five events are in.
        for (int i = 0; i < 250 && events.size() < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Error code 5 is reported at stage 1 before the start callback and at stage 2 after it,
        // followed by the failure message.
        assertEquals(java.util.Arrays.asList("connected", "stage 1/5", "start", "stage 2/5", "failed"), events);
        // The input file is still in place after the failure.
        assertTrue(apk.exists());
        assertFalse(new File(AfuPathConstants.getBaseDir(app), "versions/1").exists());
        assertFalse(helper.isPreloaded());
    }
}
