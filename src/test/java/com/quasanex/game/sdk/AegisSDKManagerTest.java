/*
 * Drives the security SDK through the app's real start-up against the local test server. The first
 * test waits until the process-wide SDK singleton has a host context, then checks the app key and
 * the security data with and without an encrypt key. The second test checks which server errors
 * NetworkApiAegis turns into a challenge dialog on the top activity.
 */
package com.quasanex.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quasanex.game.StartApp;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.http.NetworkApiAegis;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.brivovia.aegissdk.AegisClientSDKManager;

/** The security SDK as the app's start (appinit → init2) and the claims (NetworkApiAegis) use it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AegisSDKManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void appStartInitsTheSdkAndClaimsGetItsSecurityData() throws Exception {
        StartApp.start(null);
        // The SDK can still lack its host context when start returns, so this settles up to 40
        // rounds and stops as soon as the context is set.
        for (int i = 0; i < 40 && AegisClientSDKManager.getInstance().getHostContext() == null; i++) {
            StartApp.settle(1);
        }
        assertNotNull(AegisClientSDKManager.getInstance().getHostContext());
        assertEquals("1000003", AegisClientSDKManager.getInstance().getmWsgAppKey());
        // The app passes an empty encrypt key, so the SDK answers its "not set up" value.
        assertEquals("Err_init", AegisSDKManager.getInstance().getSecurityData());
        // With a key the device data comes out encoded and tagged with the app key.
        AegisClientSDKManager.getInstance().init(RuntimeEnvironment.getApplication(), "1000003", "k3y", "");
        String data = AegisSDKManager.getInstance().getSecurityData();
        assertTrue(data, data.matches("[A-Za-z0-9+/=]{40,}_1000003"));
        // The SDK is one instance per process, so the empty encrypt key the app uses is put back
        // before the next test runs.
        AegisClientSDKManager.getInstance().init(RuntimeEnvironment.getApplication(), "1000003", "", "");
    }

    @Test
    public void onlyARiskErrorWithAChallengeOpensTheDialog() throws Exception {
        StartApp.start(null);
        assertNotNull(AppManager.getTopActivity());
        // The dialog shown last before these calls is kept, so that a newly shown dialog can be
        // told apart by identity.
        Object before = ShadowDialog.getLatestDialog();
        // Code 1021 with an empty URL, and code 500 with a challenge URL, both return false and
        // open no dialog.
        assertFalse(NetworkApiAegis.onErrorAegis(1021, "", null));
        assertFalse(NetworkApiAegis.onErrorAegis(500, "http://127.0.0.1/challenge", null));
        assertSame(before, ShadowDialog.getLatestDialog());
        // Only code 1021 together with a challenge URL on the API host returns true and shows a
        // new dialog. The callback given here does nothing.
        assertTrue(NetworkApiAegis.onErrorAegis(1021, System.getProperty("zky.api.host") + "/challenge", code -> { }));
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }
}
