/*
 * Covers two uses of the risk challenge page without a server. UserPKWebViewActivity loads its
 * gotoUrl extra, and a login_callback sent through the UserPkHandle bridge sets RESULT_OK with the
 * auth_code and finishes the activity. DialogFactory.showWebViewDialog hosts a ZkyWebView in a
 * dialog over a bare FragmentActivity. Through zkyJsHandle, a success action passes the first
 * param to the listener as the session id, and actClose dismisses the dialog.
 */
package com.quasanex.game.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.quasanex.game.R;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.webview.api.IZkyJsBridgeApi;
import com.quasanex.game.ui.webview.api.JsUserPkApi;
import com.quasanex.game.util.dialog.DialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The risk challenges: the login captcha page returns the auth code; the claim challenge dialog reports its session and closes. */
@RunWith(RobolectricTestRunner.class)
public class UserPKWebViewActivityTest {

    @Test
    public void challengesAnswerTheirCallers() throws Exception {
        String url = NetworkApi.getInstance().getUrl("home/h5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserPKWebViewActivity.class).putExtra("gotoUrl", url);
        UserPKWebViewActivity activity = Robolectric.buildActivity(UserPKWebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        JsUserPkApi pk = (JsUserPkApi) shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("UserPkHandle");
        // The action name picks the handling, and the JSON holds the auth_code that is copied into
        // the result intent.
        pk.userPKCallAndroid("login_callback", "{\"auth_code\":\"c-1\"}");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("c-1", shadowOf(activity).getResultIntent().getStringExtra("auth_code"));
        // The result is set and the activity finishes without any looper idling.
        assertTrue(activity.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final String[] session = new String[1];
        // The listener receives the session id that the challenge page reports.
        DialogFactory.showWebViewDialog(host, url, sessionId -> session[0] = sessionId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the web view as its first child.
        ZkyWebView webView = (ZkyWebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        IZkyJsBridgeApi zky = (IZkyJsBridgeApi) shadowOf(webView).getJavascriptInterface("zkyJsHandle");
        // The first element of params is the session id handed to the listener.
        zky.actionToZkyFunc("actH5AegisChallengeSucc", "{\"from\":\"aegis\",\"params\":[\"s-1\"]}");
        zky.actionToZkyFunc("actClose", "{}");
        // Idled only after both actions, so the listener call and the dismissal are checked once
        // the posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s-1", session[0]);
        assertFalse(dialog.isShowing());
    }
}
