/*
 * Checks GameWebViewActivity built from an intent whose url extra names a page on NetworkApi's
 * host. No server is started here, so only loaded URLs and bridge effects are checked, never
 * fetched content. The huo JavaScript interface is taken from the HuoWebView's shadow and called
 * the way the page would call it. setToken writes LoginControl's token, showLogin starts
 * LoginActivity for a result whose answer reloads the page with that token, and closeWeb finishes
 * the activity.
 */
package com.quasanex.game.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quasanex.game.R;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.mine.LoginActivity;
import com.quasanex.game.util.LoginControl;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.zenrotor.sdkweb.view.HuoWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The legacy H5 game page: loads the signed URL; huo's token reaches the app; login comes back and reloads with the token; closeWeb closes. */
@RunWith(RobolectricTestRunner.class)
public class GameWebViewActivityTest {

    @Test
    public void opensAndServesTheHuoBridge() {
        String url = NetworkApi.getInstance().getUrl("home/h5");
        GameWebViewActivity activity = Robolectric.buildActivity(GameWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameWebViewActivity.class).putExtra("url", url)).setup().get();
        HuoWebView webView = activity.findViewById(R.id.web_view);
        // The first load is the given URL with a query added.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url + "?"));
        JSCommonApi huo = (JSCommonApi) shadowOf(webView).getJavascriptInterface("huo");
        huo.setToken("t-1");
        assertEquals("t-1", LoginControl.getToken());
        // getEnvironment tells the page that it runs inside the app.
        assertEquals("app", huo.getEnvironment());

        huo.showLogin("{\"gotoUrl\":\"x\"}");
        // Runs anything the bridge posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login result is fed back with the same intent so the activity matches it to its
        // request.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("gotoUrl", "x"));
        // For example, with token t-1 set earlier, the reload is exactly the URL plus ?token=t-1,
        // without the query of the first load.
        assertEquals(url + "?token=t-1", shadowOf(webView).getLastLoadedUrl());

        huo.closeWeb();
        shadowOf(Looper.getMainLooper()).idle();
        // closeWeb takes effect after the main looper is idled.
        assertTrue(activity.isFinishing());
    }

    /** A link to another site leaves the page with the huo bridge for the system; a link on the page's own host stays. */
    @Test
    public void linkToAnotherSiteOpensOutside() {
        String url = NetworkApi.getInstance().getUrl("home/h5");
        GameWebViewActivity activity = Robolectric.buildActivity(GameWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameWebViewActivity.class).putExtra("url", url)).setup().get();
        HuoWebView webView = activity.findViewById(R.id.web_view);
        // false: a link on the page's own host stays in the WebView.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, NetworkApi.getInstance().getUrl("home/h5/2")));
        // true: a link to another host is claimed and started as an activity that carries the same
        // data string.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/"));
        assertEquals("https://www.example.com/", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
