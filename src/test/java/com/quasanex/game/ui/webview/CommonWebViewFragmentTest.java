/*
 * Checks CommonWebViewFragment in two hostings. In the first, a wv_H5 router link places it in
 * MainActivity. In the second, show adds it by hand to a bare FragmentActivity. The tab form loads
 * the first tab and switches the loaded URL when a tab is clicked. SeckillFragment loads the
 * static SeckillFragment.sSeckillUrl instead of the URL in its args and hides the title bar, so
 * the test sets that static field before building the fragment and clears it afterwards.
 */
package com.quasanex.game.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.quasanex.game.MainActivity;
import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.http.NetworkApi;
import com.quasanex.game.router.IntentArgsBean;
import com.quasanex.game.router.WebInfo;
import com.quasanex.game.welfare.center.SeckillFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The web page as a fragment of the main screen: the router opens it, its back closes it; tabs switch the page; the seckill form hides the title bar and takes its own URL. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CommonWebViewFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void routerOpensThePageInTheMainScreen() {
        String url = NetworkApi.getInstance().getUrl("rebate/explain");
        // With the wv_ prefix, the page becomes a fragment inside the main screen, which is why
        // the top activity can be cast to MainActivity.
        MainActivity main = (MainActivity) StartApp.openPage("wv_H5&zkyWebUrl=" + Uri.encode(url));
        // The fragment is tagged with its class name.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(CommonWebViewFragment.class.getName());
        assertEquals(url, shadowOf((ZkyWebView) page.getView().findViewById(R.id.frg_wv_webview)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.frg_wv_title_bar).getVisibility());
        // The title bar's back button removes the fragment; settle lets the removal finish before
        // isAdded is checked.
        page.getView().findViewById(R.id.frg_wv_title_bar_back).performClick();
        StartApp.settle(2);
        assertFalse(page.isAdded());
    }

    private static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once so the view exists; idling the main looper then
        // runs anything posted during creation before the view is read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    @Test
    public void tabsSwitchPagesAndSeckillUsesItsUrl() {
        IntentArgsBean args = new IntentArgsBean();
        args.setTitle("福利");
        List<WebInfo> tabs = new ArrayList<>();
        // Each tab's title is its path and its URL is that path on the server; the list order sets
        // the order of the tabs.
        for (String path : new String[]{"home/h5", "rebate/explain"}) {
            WebInfo tab = new WebInfo();
            tab.setWebTitle(path);
            tab.setWebUrl(NetworkApi.getInstance().getUrl(path));
            tabs.add(tab);
        }
        args.setWebInfoList(tabs);
        View root = show(CommonWebViewFragment.newInstance(args));
        ZkyWebView webView = root.findViewById(R.id.frg_wv_webview);
        // The first tab is loaded at start; tab buttons are the flow layout's children in list
        // order, so child 1 is the second tab.
        assertEquals(tabs.get(0).getWebUrl(), shadowOf(webView).getLastLoadedUrl());
        ((ViewGroup) root.findViewById(R.id.frg_wv_flowlayout)).getChildAt(1).performClick();
        assertEquals(tabs.get(1).getWebUrl(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(R.id.frg_wv_title_bar).getVisibility());

        // Set before the fragment is built, since that is when SeckillFragment picks its URL.
        SeckillFragment.sSeckillUrl = NetworkApi.getInstance().getUrl("wapapp/wap/user/sign");
        IntentArgsBean seckillArgs = new IntentArgsBean();
        seckillArgs.setWebUrl(NetworkApi.getInstance().getUrl("home/h5"));
        // The args point at home/h5, yet the seckill form must load sSeckillUrl and hide its title
        // bar.
        root = show(SeckillFragment.newInstance(seckillArgs));
        webView = root.findViewById(R.id.frg_wv_webview);
        assertEquals(SeckillFragment.sSeckillUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, root.findViewById(R.id.frg_wv_title_bar).getVisibility());
        // A page finish in the seckill form must still answer the page with zkyCallBackJS.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, SeckillFragment.sSeckillUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("javascript:zkyCallBackJS("));
        // Reset so the static value does not carry into later tests.
        SeckillFragment.sSeckillUrl = null;
    }
}
