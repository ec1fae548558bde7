/*
 * Robolectric tests that launch the app through a deep link whose targetUrl names a game list
 * page, take the game list fragment that the main activity shows, and check the game names in its
 * text. The local server is started once before the class's tests and stopped after them. Each
 * test picks a list by typeId, or a special topic by specialId, and asserts which game names
 * appear and which are absent.
 */
package com.quasanex.game.ui.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.quasanex.game.MainActivity;
import com.quasanex.game.StartApp;
import com.quasanex.game.search.SearchFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Game lists by typeId (2 open servers; 5 discount: is_rate=2 only) and the special topic (the stand-in's target) with its header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GameListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    private static String open(String target) {
        // Uri.encode keeps the target's own ?, & and = inside the single targetUrl parameter, so
        // they do not split the outer link's query.
        Activity activity = StartApp.start("zkyandroid://zkylaunch.app/?targetUrl=" + Uri.encode(target));
        // The fragment is registered under its class name as tag; the assertNotNull turns a
        // routing miss into a clear failure instead of a cast or null error.
        GameListFragment list = (GameListFragment) ((MainActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(GameListFragment.class.getName());
        assertNotNull(list);
        // All texts of the list's views come back as one string, which each assertion also passes
        // as its message, so a failure prints what was shown.
        return SearchFragmentTest.texts(list.getView());
    }

    @Test
    public void discountListShowsOnlyDiscountedGames() {
        String texts = open("zkyandroid://zkylaunch.app/?zkyPageType=game_list&typeId_i=5");
        assertTrue(texts, texts.contains("星河远征"));
        assertFalse(texts, texts.contains("方块农场"));
    }

    @Test
    public void openServerListShowsEachServersGame() {
        String texts = open("zkyandroid://zkylaunch.app/?zkyPageType=game_list&typeId_i=2");
        // The "null" check catches a server field that is missing and was rendered as text.
        assertTrue(texts, texts.contains("S1 启航") && texts.contains("48M") && !texts.contains("null"));
    }

    @Test
    public void specialTopicShowsItsHeaderAndGames() {
        String texts = open("zkyandroid://zkylaunch.app/?zkyPageType=special_details&typeId_i=6&specialId_i=2");
        assertTrue(texts, texts.contains("福利精选") && texts.contains("福利多多"));
        assertTrue(texts, texts.contains("星河远征"));
        assertFalse(texts, texts.contains("方块农场"));
    }
}
