package com.quasanex.game.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.quasanex.game.R;
import com.quasanex.game.StartApp;
import com.quasanex.game.search.SearchFragmentTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The classify tab shows the condition tabs, the type column and the games of the selected type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ClassifyTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StartApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StartApp.stopServer();
    }

    @Test
    public void classifyLinkShowsCategoriesAndGames() {
        Activity activity = StartApp.openPage("classify");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        ClassifysetFragment classify = com.quasanex.game.home.HomeTabTest.find(
                ((com.quasanex.game.MainActivity) activity).getSupportFragmentManager(), ClassifysetFragment.class);
        String texts = SearchFragmentTest.texts(classify.getView());
        // Condition tabs from app/game/major/cate, the type column from app/game/gametype.
        assertTrue(texts, texts.contains("折扣") && texts.contains("角色扮演") && texts.contains("休闲益智"));
        // The first type is selected: its games only.
        assertTrue(texts, texts.contains("星河远征"));
        assertFalse(texts, texts.contains("方块农场"));
    }

    /** The type column is loaded once per process: a classify screen opened again shows it too. */
    @Test
    public void classifyOpenedAgainShowsTheTypeColumn() {
        StartApp.openPage("classify");
        Activity activity = StartApp.openPage("classify");
        ClassifysetFragment classify = com.quasanex.game.home.HomeTabTest.find(
                ((com.quasanex.game.MainActivity) activity).getSupportFragmentManager(), ClassifysetFragment.class);
        String texts = SearchFragmentTest.texts(classify.getView());
        // The type column: the second type, whose games are not shown.
        assertTrue(texts, texts.contains("休闲益智") && texts.contains("星河远征"));
    }
}
