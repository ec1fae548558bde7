/*
 * Calls the common web page's two script bridges the way its page would. zkyJsHandle is called
 * through its Java interface, the zkyClient API through JavaScript prompt messages, and
 * JSBridge.openWindow with a router link. No login happens, so the finish callback reports code
 * 400 and getAccountInfo answers false. Each login path must bring up the account SDK's main
 * activity, which is finished before the next step so that settle returns the next top activity.
 */
package com.quasanex.game.ui.webview;

import static com.quasanex.game.ui.webview.CommonWebViewActivityTest.open;
import static com.quasanex.game.ui.webview.CommonWebViewActivityTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.webkit.JsPromptResult;

import cn.brivovia.accountsdk.app.AccountMainActivity;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.webview.api.INgJsBridgeApi;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The bridges zkyJsHandle and JSBridge of the common web page, called as its page calls them.
 * A class of its own: the account SDK keeps the context of the first application of its JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommonWebViewBridgesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    /** logged out, the page is told so; login from either bridge opens the account SDK's login; getAccountInfo answers; openWindow routes; actClose closes. */
    @Test
    public void bridgesAnswerThePage() {
        CommonWebViewActivity activity = open("home/h5");
        ZkyWebView webView = activity.findViewById(R.id.web_view);
        // The finish callback is called by hand with the URL that was loaded, because no page
        // actually runs.
        web(activity).getWebViewClient().onPageFinished(webView, web(activity).getLastLoadedUrl());
        StartApp.settle(2);
        assertTrue(web(activity).getLastEvaluatedJavascript().startsWith("javascript:zkyCallBackJS('{\"code\":400"));

        IZkyJsBridgeApi zky = (IZkyJsBridgeApi) web(activity).getJavascriptInterface("zkyJsHandle");
        // actLogin with from=h5 must open the account SDK's login screen.
        zky.actionToZkyFunc("actLogin", "{\"from\":\"h5\"}");
        Activity login = StartApp.settle(4);
        assertTrue(String.valueOf(login), login instanceof AccountMainActivity);
        login.finish();

        // The result's receiver does nothing; the answer is read back from getStringResult.
        JsPromptResult account = new JsPromptResult(r -> { });
        // The prompt message is a JSON call naming clz and method, and onJsPrompt returns true
        // when it handled the message.
        assertTrue(web(activity).getWebChromeClient().onJsPrompt(webView, "", "{\"clz\":\"zkyClient\",\"method\":\"getAccountInfo\"}", "", account));
        assertTrue(account.getStringResult(), account.getStringResult().contains("\"result\":false"));
        // login carries a callbackId in args; only the login screen that opens is checked, not the
        // prompt's result.
        web(activity).getWebChromeClient().onJsPrompt(webView, "", "{\"clz\":\"zkyClient\",\"method\":\"login\",\"args\":{\"callbackId\":\"7\"}}", "", new JsPromptResult(r -> { }));
        login = StartApp.settle(4);
        assertTrue(String.valueOf(login), login instanceof AccountMainActivity);
        login.finish();

        // openWindow takes a whole zkyandroid link; the inner address is encoded so it stays one
        // parameter.
        String detail = NetworkApi.getInstance().getUrl("msg/detail");
        ((INgJsBridgeApi) web(activity).getJavascriptInterface("JSBridge"))
                .openWindow("zkyandroid://zkylaunch.app/?zkyPageType=H5&zkyWebUrl=" + Uri.encode(detail), "", "", "", "");
        Activity next = StartApp.settle(2);
        // A new CommonWebViewActivity must open on top, loading exactly the decoded address.
        assertTrue(String.valueOf(next), next instanceof CommonWebViewActivity && next != activity);
        assertEquals(detail, web(next).getLastLoadedUrl());

        // actClose with null data still closes the first page.
        zky.actionToZkyFunc("actClose", null);
        StartApp.settle(1);
        assertTrue(activity.isFinishing());
    }
}
