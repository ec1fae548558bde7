/*
 * Drives JSCommonApi, the object a HuoWebView exposes to page script under the name "huo", by
 * calling its methods from Java as script would. Two inner host classes record each call they
 * receive in one shared list. The first test registers the bridge and confirms through
 * Robolectric's shadow that the web view returns that same object. It then checks the order of
 * recorded host calls, storage round-trips, the clipboard, the environment string and that closing
 * finishes the activity. The second test checks that asking whether a method is supported answers
 * without running it.
 */
package com.zenrotor.sdkweb.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.zenrotor.sdkweb.view.HuoWebView;
import com.zenrotor.sdkweb.view.IPayHandler;
import com.zenrotor.sdkweb.view.ITitleView;
import com.zenrotor.sdkweb.view.IUserHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The "huo" bridge as a page calls it: account calls reach the host's login side, title and pay calls its title bar and pay check, storage and clipboard work, closeWeb closes. */
@RunWith(RobolectricTestRunner.class)
public class JSCommonApiTest {
    /**
     * Shared log that both host classes append to, so the one expected string fixes the order
     * across handlers; the test idles the main looper before reading it, so calls the bridge posts
     * there are included.
     */
    private final List<String> host = new ArrayList<>();

    /** Serves the account side the way the legacy web page does. */
    private class UserHost implements IUserHandler {
        /**
         * Starts empty and holds whatever onLoginSuccess last received; getLoginToken hands it
         * back.
         */
        private String token = "";

        @Override
        public String getLoginToken() {
            return token;
        }

        @Override
        public void onLoginSuccess(String token) {
            this.token = token;
        }

        @Override
        public void startLoginForResult(String extra) {
            host.add("login " + extra);
        }

        @Override
        public void verifyAuth(String authData) {
            host.add("auth " + authData);
        }
    }

    /** Serves title and pay the way the pay page does. */
    private class PayHost implements IPayHandler, ITitleView {
        /**
         * setSubTitle, onThirdPartyPay, startPay and startThirdPartyPay record nothing, so a call
         * reaching them leaves no trace in the expected list.
         */
        public void setTitleText(String title) { host.add("title " + title); }
        public void setSubTitle(String subTitle) { }
        public void setTitleBarColor(int color) { host.add("color " + color); }
        public void setTitleVisibility(int visibility) { host.add("visibility " + visibility); }
        /**
         * onPaySuccess and onPayCallback write the same "check" entry, so the expected list shows
         * two checks without telling which method each order reached.
         */
        public void onPaySuccess(String orderNo) { host.add("check " + orderNo); }
        public void onThirdPartyPay(String name) { }
        public void onPayCallback(String orderNo) { host.add("check " + orderNo); }
        public void startPay(String orderId, String status, String cpStatus, String msg) { }
        public void startThirdPartyPay(String params) { }
        public boolean isPayHandled() { return false; }
    }

    @Test
    public void pageCallsReachTheHost() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HuoWebView webView = new HuoWebView(activity);
        PayHost payHost = new PayHost();
        // One object serves as both title view and pay handler, so title, colour, visibility and
        // pay entries all land in the one log.
        webView.setTitleView(payHost);
        JSCommonApi api = new JSCommonApi(activity, webView, "andapp");
        api.setUserHandler(new UserHost());
        api.setPayHandler(payHost);
        webView.addJavascriptInterface(api, "huo");
        // The shadow keeps what addJavascriptInterface received, so this is the instance a page
        // reaches as window.huo.
        JSCommonApi huo = (JSCommonApi) shadowOf(webView).getJavascriptInterface("huo");
        assertSame(api, huo);

        huo.setToken("t-1");
        assertEquals("t-1", huo.getToken());
        huo.setIdentify("{\"real_name\":\"x\"}");
        huo.showLogin("{\"from\":\"h5\"}");
        huo.setTitle("{\"title\":\"收银台\"}");
        // The colour string is expected to reach the host as the int Color.RED, and type 0 below
        // as View.GONE, per the expected string after idling.
        huo.setTitleColor("{\"color\":\"#ff0000\"}");
        huo.setTitleVisibility("{\"type\":0}");
        huo.payResult("{\"order_id\":\"9\",\"status\":\"2\"}");
        huo.payNotify("{\"order_id\":\"10\"}");
        // Runs anything the bridge posted to the main looper before the log is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[auth {\"real_name\":\"x\"}, login {\"from\":\"h5\"}, title 收银台, color " + Color.RED
                + ", visibility " + View.GONE + ", check 9, check 10]", host.toString());

        // Storage takes JSON with key and value; after cleanContent the same key reads back as an
        // empty string, not null.
        huo.saveContent("{\"key\":\"k\",\"value\":\"v\"}");
        assertEquals("v", huo.getContent("{\"key\":\"k\"}"));
        huo.cleanContent();
        assertEquals("", huo.getContent("{\"key\":\"k\"}"));
        huo.copyString("{\"content\":\"abc\"}");
        // Robolectric keeps the primary clip, so the copied text can be read straight back.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Expected to match the third constructor argument.
        assertEquals("andapp", huo.getEnvironment());

        huo.closeWeb();
        // The finish is checked only after idling, so closeWeb may post it rather than finish on
        // the calling thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void askingWhetherAMethodIsSupportedNeitherCallsItNorMissesNoArgMethods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSCommonApi huo = new JSCommonApi(activity, new HuoWebView(activity), "andapp");
        huo.setUserHandler(new UserHost());
        // Set first so the getToken check below shows isSupportMethod did not call setToken and
        // change the token.
        huo.setToken("t-1");

        // Answers are the strings "1" and "0"; logout takes no argument and must still be reported
        // as supported.
        assertEquals("1", huo.isSupportMethod("{\"methodName\":\"setToken\"}"));
        assertEquals("t-1", huo.getToken());
        assertEquals("1", huo.isSupportMethod("{\"methodName\":\"logout\"}"));
        assertEquals("0", huo.isSupportMethod("{\"methodName\":\"noSuchMethod\"}"));
    }
}
