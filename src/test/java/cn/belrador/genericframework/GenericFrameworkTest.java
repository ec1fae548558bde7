package cn.belrador.genericframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belrador.genericframework.basic.Environment;
import cn.belrador.genericframework.module.ModuleCenter;
import cn.belrador.genericframework.module.ModulePreloader;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/** The module framework's parts outside start-up (which GDFrameworkLauncherSdkTest covers): the preloader sends its paths. */
@RunWith(RobolectricTestRunner.class)
public class GenericFrameworkTest {

    @Test
    public void preloaderSendsEachPathThenEnds() {
        List<Object> sent = new ArrayList<>();
        Environment environment = (Environment) Proxy.newProxyInstance(Environment.class.getClassLoader(),
                new Class<?>[]{Environment.class}, (proxy, method, args) -> {
                    sent.add(args[0]);
                    return null;
                });
        LinkedList<String> paths = new LinkedList<>(Arrays.asList("a", "b"));
        new ModulePreloader(environment, paths, 10, 1f, new ModuleCenter()).run();
        assertEquals(Arrays.asList("a", "b"), sent);
        assertTrue(paths.isEmpty());
    }
}
