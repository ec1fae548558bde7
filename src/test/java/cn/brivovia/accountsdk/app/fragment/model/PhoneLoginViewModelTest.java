/*
 * Drives the phone-login view model and nearby SDK pieces against a StubAccountServer that is
 * started once for the class and stopped after it. The server's address and public key go into
 * system properties before any test calls initSdk. Each test parks its result in a one-element
 * array that a callback fills, and await pumps the main looper until that slot is set. Beyond
 * sending a code and logging in, the tests check the HTTP status, a repeated code submission, the
 * pull-up code exchange, the storage bridge, the bind-finish broadcast and the profile close
 * event.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountMainActivity;
import cn.brivovia.accountsdk.app.PullUpController;
import cn.brivovia.accountsdk.app.R;
import cn.brivovia.accountsdk.app.callback.AccountPage;
import cn.brivovia.accountsdk.app.callback.IAccountPageCallback;
import cn.brivovia.accountsdk.app.callback.IAccountStorageExecutor;
import cn.brivovia.accountsdk.app.callback.OnPullupLoginCallback;
import cn.brivovia.accountsdk.app.config.AccountConfiguration;
import cn.brivovia.accountsdk.app.fragment.UserProfileFragment;
import cn.brivovia.accountsdk.app.fragment.view.BindPhoneViewController;
import cn.brivovia.accountsdk.app.fragment.view.sms.ISmsCodeLoginModel;
import cn.brivovia.accountsdk.app.fragment.view.sms.ISmsCodeLoginView;
import cn.brivovia.accountsdk.core.ILoginCallback;
import cn.brivovia.accountsdk.core.config.IStorageExecutor;
import cn.brivovia.accountsdk.core.model.LoginInfo;
import cn.brivovia.accountsdk.library.network.http.HttpRequest;
import cn.brivovia.accountsdk.library.network.stat.Stat;

import com.quasanex.game.stubaccount.StubAccountServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's SMS-code login against the stand-in sign-in server, through the SDK's encrypted
 * transport with the server's key handed over by the setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneLoginViewModelTest {
    private static final String MOBILE = "13912345678";
    private static StubAccountServer server;
    /**
     * Each ticket the server issues is appended by the callback given at start. The list is static
     * and never cleared, so it also holds tickets from earlier tests; containment checks hold
     * whatever order the tests run in.
     */
    private static final List<String> tickets = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // 0 is passed as the port, so the address actually used is read back through getAddress
        // below.
        server = StubAccountServer.start(0, "stubs/com/quasanex/game/stubaccount/data.json", (ticket, account) -> tickets.add(ticket));
        System.setProperty("zky.account.host", server.getAddress());
        System.setProperty("zky.account.key", server.getPublicKeyInfo());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void initSdk() {
        Application application = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(application);
        // Each SDK test calls this first, re-running init on the shared AccountContext singleton
        // with app key "app".
        AccountContext.getInstance().init(new AccountConfiguration.Builder(application).setAppKey("app").build());
    }

    /** Runs the main looper until the result arrives (network callbacks come back through it). */
    private static <T> T await(Object[] box) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds. If nothing arrived, null is returned and
        // the caller's assertEquals reports the mismatch.
        for (int i = 0; i < 100 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        @SuppressWarnings("unchecked") T value = (T) box[0];
        return value;
    }

    private static Object sendCode(PhoneLoginViewModel model) throws InterruptedException {
        final Object[] sent = new Object[1];
        model.checkMobile(MOBILE, new ISmsCodeLoginModel.ResultCallback() {
            @Override
            public void onSuccess(Bundle data) {
                sent[0] = "sent";
            }

            @Override
            public void onFailure(String accountType, String message, int stCode, Bundle extraData) {
                // The status code and message go into the text so that an assertEquals against
                // "sent" shows why sending failed.
                sent[0] = "failed " + stCode + " " + message;
            }
        });
        return await(sent);
    }

    private static Object login(PhoneLoginViewModel model, String code) throws InterruptedException {
        final Object[] result = new Object[1];
        // The slot gets a LoginInfo on success, the Integer error code on failure, or "cancelled"
        // from the one-argument failure, so callers can tell the three apart by type.
        model.loginWithParam(LoginParamCreator.createPhoneParam(MOBILE, code), new ILoginCallback() {
            @Override
            public void onLoginSuccess2(LoginInfo loginInfo) {
                result[0] = loginInfo;
            }

            @Override
            public void onLoginFailed(String loginType, String errorMsg, int errorCode) {
                result[0] = errorCode;
            }

            @Override
            public void onLoginFailed(String loginType) {
                result[0] = "cancelled";
            }
        });
        return await(result);
    }

    @Test
    public void smsCodeLoginGivesTheServersTicket() throws Exception {
        initSdk();
        PhoneLoginViewModel model = new PhoneLoginViewModel();
        assertEquals("sent", sendCode(model));
        // The server keeps the code it sent for this number, so the test reads it there instead of
        // receiving an SMS.
        String code = server.getSmsCode(MOBILE);
        assertNotNull(code);

        Object result = login(model, code);
        assertTrue(String.valueOf(result), result instanceof LoginInfo);
        LoginInfo info = (LoginInfo) result;
        assertTrue(tickets.contains(info.serviceTicket));
        assertEquals(MOBILE, info.accountId);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        initSdk();
        PhoneLoginViewModel model = new PhoneLoginViewModel();
        assertEquals("sent", sendCode(model));
        // Picks a code that is sure to differ from the real one: "111111" if the server sent
        // "000000", otherwise "000000".
        String wrong = "000000".equals(server.getSmsCode(MOBILE)) ? "111111" : "000000";
        // The error code comes back boxed as an Integer, and assertEquals(Object, Object) boxes
        // 50050 the same way, so the values compare equal.
        assertEquals(50050, login(model, wrong));
    }

    @Test
    public void serverErrorKeepsItsStatus() {
        initSdk();
        // Posts "{}" directly through HttpRequest, bypassing the view model, and expects the
        // server's 500 as the reported status code.
        assertEquals(500, new HttpRequest().setUrl(server.getAddress() + "/account.basic.login").execute("{}".getBytes()).getStatusCode());
    }

    @Test
    public void codeSubmittedAgainWhileVerifyingStillLogsIn() throws Exception {
        initSdk();
        final PhoneLoginViewModel model = new PhoneLoginViewModel();
        final List<ILoginCallback> pending = new CopyOnWriteArrayList<>();
        final Object[] sent = new Object[1];
        final Object[] done = new Object[1];
        // The proxy view collects the ILoginCallback passed as the second argument of startLogin
        // and flags onSmsCodeSent and onLoginSuccess. It returns null for every call.
        model.setLoginView((ISmsCodeLoginView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ISmsCodeLoginView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startLogin")) {
                        pending.add((ILoginCallback) args[1]);
                    } else if (method.getName().equals("onSmsCodeSent")) {
                        sent[0] = "sent";
                    } else if (method.getName().equals("onLoginSuccess")) {
                        done[0] = "done";
                    }
                    return null;
                }));
        model.requestSmsLogin(MOBILE);
        assertEquals("sent", await(sent));
        String code = server.getSmsCode(MOBILE);

        // The code is sent again while the first submission is still being verified.
        model.submitSmsCode(MOBILE, code);
        // Waits up to about 5 seconds for the first submission to reach startLogin, so the second
        // one is made while the first is still pending.
        for (int i = 0; i < 100 && pending.isEmpty(); i++) {
            Thread.sleep(50);
        }
        model.submitSmsCode(MOBILE, code);
        for (int i = 0; i < 100 && pending.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, pending.size());
        // Completes the login through the first callback only. The test passes if this still ends
        // in onLoginSuccess after the second submission.
        model.loginWithParam(LoginParamCreator.createPhoneParam(MOBILE, code), pending.get(0));
        assertEquals("done", await(done));
    }

    @Test
    public void verifyCodeAfterPullUpLoginComesAsSuccess() throws Exception {
        initSdk();
        PhoneLoginViewModel model = new PhoneLoginViewModel();
        assertEquals("sent", sendCode(model));
        LoginInfo info = (LoginInfo) login(model, server.getSmsCode(MOBILE));
        final Object[] result = new Object[1];
        OnPullupLoginCallback callback = (OnPullupLoginCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {OnPullupLoginCallback.class}, (proxy, method, args) -> {
                    result[0] = method.getName();
                    return null;
                });
        // exchangeVerifyCode is looked up by its exact parameter types and made accessible. The
        // service ticket from the login above is passed with the flag set to false.
        Method exchange = PullUpController.class.getDeclaredMethod("exchangeVerifyCode", String.class, boolean.class, OnPullupLoginCallback.class);
        exchange.setAccessible(true);
        // The proxy callback stores the name of whichever method is called, so the assertion
        // separates onPullupSuccess from any other outcome.
        exchange.invoke(new PullUpController(), info.serviceTicket, false, callback);
        assertEquals("onPullupSuccess", await(result));
    }

    @Test
    public void appStorageRemovesTheKey() throws Exception {
        final Map<String, String> values = new HashMap<>();
        // In-memory app storage: reads fall back to the default for missing keys, and removeValue
        // returns true only when the key was present.
        IAccountStorageExecutor appStorage = new IAccountStorageExecutor() {
            public String getStoredValue(String key, String defaultValue) {
                return values.containsKey(key) ? values.get(key) : defaultValue;
            }

            public boolean saveValue(String key, String value) {
                values.put(key, value);
                return true;
            }

            public boolean hasKey(String key) {
                return values.containsKey(key);
            }

            public boolean removeValue(String key) {
                return values.remove(key) != null;
            }
        };
        // createStorageExecutor is reached by reflection to wrap the app storage in the SDK's
        // IStorageExecutor.
        Method create = AccountContext.getInstance().getAccountController().getClass()
                .getDeclaredMethod("createStorageExecutor", Context.class, IAccountStorageExecutor.class);
        create.setAccessible(true);
        IStorageExecutor storage = (IStorageExecutor) create.invoke(AccountContext.getInstance().getAccountController(),
                RuntimeEnvironment.getApplication(), appStorage);
        // After put, remove must return true and the key must be gone, so the read falls back to
        // "none".
        storage.putString("session", "{}");
        assertTrue(storage.remove("session"));
        assertEquals("none", storage.getString("session", "none"));
    }

    @Test
    public void bindPageFinishReachesThePageCallback() {
        initSdk();
        final Object[] result = new Object[1];
        IAccountPageCallback callback = (IAccountPageCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAccountPageCallback.class}, (proxy, method, args) -> {
                    result[0] = method.getName();
                    return null;
                });
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        // WebFinishReceiver is an inner class, so it is created through a BindPhoneViewController
        // instance.
        manager.registerReceiver(new BindPhoneViewController().new WebFinishReceiver(callback, new AccountPage()),
                new IntentFilter("bind.finish"));
        // sendBroadcastSync runs the matching receivers before it returns, so result is already
        // set without pumping the looper.
        manager.sendBroadcastSync(new Intent("bind.finish").putExtra("exit_params", "{\"authCode\":\"c1\"}"));
        assertEquals("onPageOpened", result[0]);
    }

    @Test
    public void profileCloseButtonReportsClose() throws Exception {
        initSdk();
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric only records the start request. The intent is taken back, and the activity
        // is built and set up from it.
        AccountMainActivity.launchFromContext(application, UserProfileFragment.class, new Bundle(), null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        AccountMainActivity activity = Robolectric.buildActivity(AccountMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Stat queues its events in the static field "pending". It is cleared after the activity
        // starts so that only events from the click are checked.
        Field pending = Stat.class.getDeclaredField("pending");
        pending.setAccessible(true);
        @SuppressWarnings("unchecked") List<String> events = (List<String>) pending.get(null);
        events.clear();
        // The toolbar's children are the title, the cancel button and the close button.
        ((ViewGroup) activity.findViewById(R.id.ac_top_tool_bar)).getChildAt(2).performClick();
        String event = events.get(0);
        assertTrue(event, event.startsWith("biz`200101`"));
        assertEquals(event, "2", event.split("`")[3]);
    }
}
