package com.quasanex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasanex.game.sdk.SdkNativeConstant;
import com.quasanex.game.util.LoginControl;
import com.quasanex.game.stubaccount.StubAccountServer;
import com.quasanex.game.stubserver.StubApiServer;

import alnevik.afu.core.preload.AfuPreloadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The start command: runs the stand-in API server and the stand-in sign-in server on 127.0.0.1,
 * points the address settings at them (and hands the sign-in server's public key to the client),
 * starts the application from the manifest, then the launcher activity (or LaunchActivity with
 * -Dstart.uri=zkyandroid://...), follows the activities and services the start opens, lets the
 * main looper run until the screen settles, prints the screen's texts and writes
 * target/start-screen.png.
 * With -Dstart.login=<mobile> a new user then logs in by SMS code from the mine tab's header.
 * <pre>mvn -B test -Dtest=StartApp [-Dstart.uri='zkyandroid://zkylaunch.app/?targetUrl=...'] [-Dstart.login=13912345678]</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    public static StubApiServer server;
    public static StubAccountServer account;
    private static final Map<Class<?>, ActivityController<?>> activities = new LinkedHashMap<>();
    private static final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubApiServer.start(0, "stubs/com/quasanex/game/stubserver/data.json");
        System.setProperty("zky.api.host", "http://127.0.0.1:" + server.getPort());
        SdkNativeConstant.apiHost = System.getProperty("zky.api.host");
        account = StubAccountServer.start(0, "stubs/com/quasanex/game/stubaccount/data.json", server::setTokenValid);
        System.setProperty("zky.account.host", account.getAddress());
        System.setProperty("zky.account.key", account.getPublicKeyInfo());
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
        if (account != null) {
            account.stop();
        }
    }

    /** Starts the launcher activity, or LaunchActivity with the given zkyandroid: URI. */
    public static Activity start(String uri) {
        activities.clear();
        Application application = RuntimeEnvironment.getApplication();
        // Like Android, a bind to the hot-upgrade shell's preload service connects to its binder.
        Intent preload = new Intent(application, AfuPreloadService.class);
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(preload, preload.getComponent(),
                Robolectric.buildService(AfuPreloadService.class, preload).create().get().onBind(preload));
        Intent intent;
        if (uri == null || uri.isEmpty()) {
            intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(application.getPackageName());
        }
        open(intent);
        return settle(20);
    }

    /** Opens the router page of the given type (with any further "&key=value" arguments) as an outside link does. */
    public static Activity openPage(String pageType) {
        return start("zkyandroid://zkylaunch.app/?targetUrl=" + Uri.encode("zkyandroid://zkylaunch.app/?zkyPageType=" + pageType));
    }

    /** Logs the token in: the API stand-in accepts it and the app holds it as its session. */
    public static void login(String token) {
        server.setTokenValid(token);
        LoginControl.setToken(token);
        LoginControl.setLogin(true);
    }

    /** Runs the main looper until the app starts an activity (the installer, the game); null after 10 s. */
    public static Intent nextStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(250);
        }
        return null;
    }

    /** Runs the main looper in steps of 250 ms, opening what the app starts; returns the top activity. */
    public static Activity settle(int steps) {
        Application application = RuntimeEnvironment.getApplication();
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next;
            // Robolectric hands out the newest start first; they open in the order they were started.
            ArrayList<Intent> started = new ArrayList<>();
            while ((next = shadowOf(application).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            started.forEach(StartApp::open);
            while ((next = shadowOf(application).getNextStartedService()) != null) {
                // Robolectric records a bind as a start too: a bind of the preload service carries no package path.
                if (!next.getComponent().getClassName().equals(AfuPreloadService.class.getName()) || next.hasExtra("afu_upgrade_apk_path")) {
                    startService(next);
                }
            }
            answerPermissionRequests();
            // Like Android: an activity that finished is destroyed.
            for (ActivityController<?> controller : activities.values()) {
                if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Activity top = null;
        for (ActivityController<?> controller : activities.values()) {
            if (!controller.get().isFinishing()) {
                top = controller.get();
            }
        }
        return top;
    }

    /** Answers the system's permission dialog as a user who allows: grants what was asked. */
    private static void answerPermissionRequests() {
        for (ActivityController<?> controller : new ArrayList<>(activities.values())) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !activity.isFinishing() && answered.add(request)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        android.content.pm.ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            System.out.println("[start] no activity for " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            ActivityController<?> running = activities.get(cls);
            System.out.println("[start] activity " + cls.getSimpleName() + " " + intent);
            // Like Android: a running activity that is single-top (by launch mode or flag) or the
            // main screen gets the intent through onNewIntent.
            boolean singleTop = info.activityInfo.launchMode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (running != null && !running.get().isFinishing() && (singleTop || cls == MainActivity.class)) {
                running.newIntent(intent);
            } else {
                activities.put(cls, Robolectric.buildActivity(cls, intent.setClassName(application, cls.getName())).setup());
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            System.out.println("[start] service " + cls.getSimpleName());
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (Exception e) {
            System.out.println("[start] service " + intent + " failed: " + e);
        }
    }

    /** The visible texts of the activity's window, in drawing order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void run() throws Exception {
        Activity activity = start(System.getProperty("start.uri"));
        String mobile = System.getProperty("start.login");
        if (mobile != null && !mobile.isEmpty() && activity instanceof MainActivity) {
            // -Dstart.login=<mobile>: a new user logs in by SMS code through the mine tab's header
            activity = com.quasanex.game.sdk.ladeng.LdSdkManagerTest.logIn((MainActivity) activity, mobile);
        }
        System.out.println("[start] screen: " + (activity == null ? "none" : activity.getClass().getName()));
        if (activity != null) {
            System.out.println("[start] texts:\n" + texts(activity));
            System.out.println("[start] screenshot: " + screenshot(activity, "start-screen.png").getAbsolutePath());
        }
    }
}
