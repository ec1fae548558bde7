/*
 * Checks the agreement WebViewActivity in Robolectric without starting a server.
 * AppManager.openWebPage is called from a plain FragmentActivity, and the intent it starts is
 * taken with getNextStartedActivity and used to build the WebViewActivity. ShadowWebView then
 * exposes the loaded URL, the WebViewClient and the "huo" JavaScript interface, which the tests
 * call as the page would. openAgreement bundles those first steps for the shorter tests.
 */
package com.quasanex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.quasanex.game.R;
import com.quasanex.game.base.AppManager;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.mine.LoginActivity;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.HuoWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** An agreement page opened by openWebPage: signed URL and title; other schemes leave the app; showLogin opens the login page with its agreement links and login button, on the first visit and later ones; the identity answer closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void agreementPageLoadsAndAnswersThePage() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = NetworkApi.getInstance().getUrl("app/user/agreement");
        AppManager.openWebPage(from, "用户协议", url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        HuoWebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        // The loaded URL is the given one with a query appended after "?" that includes sign=.
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(url + "?") && shadow.getLastLoadedUrl().contains("sign="));
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Returning true means the WebView does not load the link; the activity instead starts an
        // intent whose data is the link.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        assertEquals("weixin://dl/business", shadowOf(activity).getNextStartedActivity().getDataString());
        // ShadowWebView loads nothing by itself, so the page-finished callback is called by hand.
        shadow.getWebViewClient().onPageFinished(webView, url);

        JSCommonApi huo = (JSCommonApi) shadow.getJavascriptInterface("huo");
        assertEquals("and_app", huo.getEnvironment());
        // showLogin runs twice. The button reads 同意协议并登录 on the first visit and 登录 on the second,
        // so some state kept between the visits changes it.
        for (int visit = 0; visit < 2; visit++) {
            huo.showLogin("{\"from\":\"h5\"}");
            // The bridge call only takes effect once the main looper runs, so the looper is idled
            // before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The login page is started for a result, so it is read with
            // getNextStartedActivityForResult.
            Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
            LoginActivity page = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
            String privacy = ((TextView) page.findViewById(R.id.tv_platform_protocol)).getText().toString();
            assertTrue(privacy, privacy.contains("《用户协议》") && privacy.contains("《隐私政策》"));
            assertEquals(visit == 0 ? "同意协议并登录" : "登录", ((TextView) page.findViewById(R.id.btn_submit)).getText().toString());
        }
        huo.setIdentify("{\"real_name\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static WebViewActivity openAgreement(String url) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppManager.openWebPage(from, "用户协议", url);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** A link to another site leaves the page with the huo bridge for the system; a link on the page's own host stays. */
    @Test
    public void linkToAnotherSiteOpensOutside() {
        String url = NetworkApi.getInstance().getUrl("app/user/agreement");
        WebViewActivity activity = openAgreement(url);
        HuoWebView webView = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(webView);
        // A link on the same host returns false and stays in the WebView, so no activity is
        // started for it.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, NetworkApi.getInstance().getUrl("app/user/privacy")));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/"));
        assertEquals("https://www.example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Typing on a hardware keyboard leaves the page open. */
    @Test
    public void otherKeysLeaveThePageOpen() {
        WebViewActivity activity = openAgreement(NetworkApi.getInstance().getUrl("app/user/agreement"));
        // A letter key goes through onKeyDown, and the activity must not begin finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(activity.isFinishing());
    }
}
