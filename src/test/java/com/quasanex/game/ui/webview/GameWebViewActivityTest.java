package com.quasanex.game.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quasanex.game.R;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.ui.mine.LoginActivity;
import com.zenrotor.sdkweb.js.JSCommonApi;
import com.quasanex.game.util.LoginControl;
import com.zenrotor.sdkweb.view.HuoWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X5: the "huo" bridge as a page on the H5 game page calls it: token, login, storage, clipboard, close. */
@RunWith(RobolectricTestRunner.class)
public class GameWebViewActivityTest {

    @Test
    public void pageCallsReachTheHost() {
        Application app = RuntimeEnvironment.getApplication();
        String url = NetworkApi.getInstance().getUrl("home/h5");
        GameWebViewActivity activity = Robolectric.buildActivity(GameWebViewActivity.class,
                new Intent(app, GameWebViewActivity.class).putExtra("url", url)).setup().get();
        HuoWebView webView = activity.findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(url + "?"));
        JSCommonApi huo = (JSCommonApi) shadowOf(webView).getJavascriptInterface("huo");

        huo.setToken("t-1");
        assertEquals("t-1", LoginControl.getToken());
        assertEquals("t-1", huo.getToken());
        huo.saveContent("{\"key\":\"k\",\"value\":\"v\"}");
        assertEquals("v", huo.getContent("{\"key\":\"k\"}"));
        huo.cleanContent();
        assertEquals("", huo.getContent("{\"key\":\"k\"}"));
        huo.copyString("{\"content\":\"abc\"}");
        assertEquals("abc", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("app", huo.getEnvironment());
        assertEquals("android", huo.getSysName());

        huo.showLogin("{}");
        huo.closeWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
