/*
 * Starts the app through StartApp, whose stub API and account servers run once for the class, and
 * checks the main screen. Started from the launcher, the screen must show four tab children, the
 * four tab titles among its texts, the home, classify and welfare fragments, and the pager on page
 * 0. Opened from a zkyandroid link whose targetUrl wraps a second link with a page type, it must
 * show both the pager and the tab bar on index 2.
 */
package com.quasanex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.quasanex.game.classify.ClassifysetFragment;
import com.quasanex.game.home.HomeFragment;
import com.quasanex.game.welfare.WelfareFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start reaches the main screen with its four tabs; a zkyandroid: link opens its target. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void startShowsMainScreenWithFourTabs() {
        Activity activity = StartApp.start(null);
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.menu_tab)).getChildCount());
        String texts = StartApp.texts(main);
        // texts joins the text of every visible TextView, so each title is checked as a substring
        // and the full text is shown on failure.
        for (String title : new String[]{"首页", "分类", "福利", "我的"}) {
            assertTrue(texts, texts.contains(title));
        }
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ClassifysetFragment));
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WelfareFragment));
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void zkyandroidLinkOpensItsTarget() {
        String target = "zkyandroid://zkylaunch.app/?zkyPageType=welfare";
        // Uri.encode keeps the inner link's own query intact as the value of targetUrl.
        Activity activity = StartApp.start("zkyandroid://zkylaunch.app/?targetUrl=" + Uri.encode(target));
        assertTrue(String.valueOf(activity), activity instanceof MainActivity);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(2, ((com.quasanex.game.view.widget.MenuTabView) activity.findViewById(R.id.menu_tab)).getCurrentTab());
    }
}
