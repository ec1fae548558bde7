/*
 * Robolectric tests of AfuRuntime.tryLoadUpgrade in two failure cases, each checked by the false
 * return and by the statistics records the runtime keeps.
 */
package alnevik.afu.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** At start-up the shell tries the downloaded version; one whose package cannot be read is recorded as failed and the app runs as installed. */
@RunWith(RobolectricTestRunner.class)
public class AfuRuntimeTest {

    @Test
    public void unreadableVersionIsRecordedAndNotLoaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates version 3 under the runtime's base directory, with an upgrade.so that holds
        // plain text rather than a package.
        File versionDir = new File(AfuPathConstants.getBaseDir(app), "versions/3");
        versionDir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(versionDir, "upgrade.so"));
        out.write("no package".getBytes("UTF-8"));
        out.close();

        // The runtime is built after the files exist, so it finds this layout.
        AfuRuntime runtime = new AfuRuntime(app);
        assertFalse(runtime.tryLoadUpgrade());
        // No application object is produced when the load fails.
        assertNull(runtime.getApplication());

        // The first record starts the attempt and the last one records the failure, with
        // load_version "true" and a process name.
        List<Map<String, String>> records = runtime.getStatRecords();
        assertEquals("afu_load_start", records.get(0).get("event"));
        Map<String, String> fail = records.get(records.size() - 1);
        assertEquals("afu_load_fail", fail.get("event"));
        assertEquals("true", fail.get("load_version"));
        assertNotNull(fail.get("process_name"));
    }

    @Test
    public void failedPackageLookupIsRecordedAndNotLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        // Removing the app's own package from the shadow package manager makes the package lookup
        // fail.
        shadowOf(app.getPackageManager()).removePackage(app.getPackageName());

        AfuRuntime runtime = new AfuRuntime(app);
        // No version files are prepared here; the failed lookup alone must produce a false result
        // and a fail record.
        assertFalse(runtime.tryLoadUpgrade());
        List<Map<String, String>> records = runtime.getStatRecords();
        assertEquals("afu_load_fail", records.get(records.size() - 1).get("event"));
    }
}
