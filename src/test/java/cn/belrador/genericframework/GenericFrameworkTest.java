/*
 * Robolectric tests of four framework parts: ModulePreloader draining its path queue,
 * ActivityContextWrapper forwarding to the activity, FragmentCenter starting a fragment's target,
 * and ModuleLoader failing on a missing module. Environment is a dynamic proxy in two tests, so
 * each of them sees only the calls it needs.
 */
package cn.belrador.genericframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.config.ModulePathManager;
import cn.belrador.genericframework.module.ModuleCenter;
import cn.belrador.genericframework.module.ModuleInfo;
import cn.belrador.genericframework.module.ModuleLoader;
import cn.belrador.genericframework.module.ModulePreloader;
import cn.belrador.genericframework.ui.ActivityContextWrapper;
import cn.belrador.genericframework.ui.BaseFragment;
import cn.belrador.genericframework.ui.FragmentCenter;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * The module framework's parts outside start-up (which GDFrameworkLauncherSdkTest covers): the preloader sends its
 * paths, and the activity wrapper serves the activity's parts.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericFrameworkTest {

    @Test
    public void preloaderSendsEachPathThenEnds() {
        // Records the first argument of every Environment call, whatever the method.
        List<Object> sent = new ArrayList<>();
        // The proxy returns null for every method.
        Environment environment = (Environment) Proxy.newProxyInstance(Environment.class.getClassLoader(),
                new Class<?>[]{Environment.class}, (proxy, method, args) -> {
                    sent.add(args[0]);
                    return null;
                });
        // A mutable LinkedList, because the preloader takes paths out of it.
        LinkedList<String> paths = new LinkedList<>(Arrays.asList("a", "b"));
        // run() is called directly on the test thread, so the checks below see its effects at
        // once.
        new ModulePreloader(environment, paths, 10, 1f, new ModuleCenter()).run();
        // Exactly two Environment calls, one per path in queue order.
        assertEquals(Arrays.asList("a", "b"), sent);
        // The queue is empty once every path has been sent.
        assertTrue(paths.isEmpty());
    }

    @Test
    public void activityWrapperServesTheActivitysParts() {
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context wrapper = new ActivityContextWrapper(RuntimeEnvironment.getApplication(), activity) {};
        // The resources and the theme are the activity's own instances.
        assertSame(activity.getResources(), wrapper.getResources());
        assertSame(activity.getTheme(), wrapper.getTheme());
        // An inflater obtained from the wrapper keeps the wrapper as its context.
        assertSame(wrapper, LayoutInflater.from(wrapper).getContext());
        assertNotNull(wrapper.getSystemService(Context.WINDOW_SERVICE));
    }

    /**
     * Names no target class; its callbacks do nothing.
     */
    public static class NoTargetFragment extends BaseFragment {
        @Override
        public Class getTargetClass() {
            return null;
        }

        @Override
        public void onNotify(Notification notification) {
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Same as its parent, except that it names Activity as its target.
     */
    public static class TargetFragment extends NoTargetFragment {
        @Override
        public Class getTargetClass() {
            return Activity.class;
        }
    }

    /**
     * A fragment opened with flags while no activity is current starts its target in a new task,
     * and is dropped when it names no target.
     */
    @Test
    public void fragmentOpenedWithoutAnActivityStartsItsTargetOrIsDropped() {
        // Answers getContext with the application and returns null for every other method.
        Environment environment = (Environment) Proxy.newProxyInstance(Environment.class.getClassLoader(),
                new Class<?>[]{Environment.class}, (proxy, method, args) ->
                        method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null);
        FragmentCenter center = new FragmentCenter();
        center.setModuleCenter(new ModuleCenter());
        center.setEnvironment(environment);
        // The first call must start nothing, because the first recorded activity start is checked
        // below as the target's.
        center.startFragmentWithFlags(NoTargetFragment.class.getName(), null, false, 0);
        center.startFragmentWithFlags(TargetFragment.class.getName(), null, false, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        // The start comes from the application context, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A module whose file is missing is not loaded, and loadModule says so by throwing. */
    @Test
    public void missingModuleFailsItsLoad() throws Exception {
        // The path manager gets the application context before any load.
        ModulePathManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        ModuleInfo info = new ModuleInfo();
        info.setName("missing");
        // version and signature are set to "1" through reflection on ModuleInfo's declared fields.
        for (String name : new String[]{"version", "signature"}) {
            Field field = ModuleInfo.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(info, "1");
        }
        try {
            // No file is created for "missing", so the load must throw.
            new ModuleLoader().loadModule(RuntimeEnvironment.getApplication(), info);
            fail("loadModule returned normally");
        } catch (Exception e) {
            assertEquals("load module fail, state = -6", e.getMessage());
        }
    }
}
