package com.quasanex.game.sdk.gdlauncher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.basic.FrameworkFacade;

/** Start-up registers the app as the framework's local module and wires environment and message broker; a message no controller declares is dropped. */
@RunWith(RobolectricTestRunner.class)
public class GDFrameworkLauncherSdkTest {

    @Test
    public void initRegistersLocalModuleAndBroker() {
        Application app = RuntimeEnvironment.getApplication();
        GDFrameworkLauncherSdk.init(app);

        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        assertNotNull(environment);
        assertSame(app, environment.getContext());
        environment.sendMessage("fr_msg_launcher_invoke");
        shadowOf(Looper.getMainLooper()).idle();
        // A second start is ignored and keeps the same environment.
        GDFrameworkLauncherSdk.init(app);
        assertSame(environment, FrameworkFacade.getInstance().getEnvironment());
    }
}
